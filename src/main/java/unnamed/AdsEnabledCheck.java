/*
 * Decides ad eligibility from the screen that the user context maps to, by asking the ad
 * configuration's query provider about that screen's slot.
 */
package unnamed;

import android.app.Activity;

import com.solvito.util.StringUtils;

import net.brasaro.android.ads.AdConfigManager;
import net.brasaro.android.api.analytics.ScreenNameMap;
import net.brasaro.android.api.analytics.UserContext;

/**
 * Checks if ads are enabled for the screen of the given user context.
 */
public final class AdsEnabledCheck implements ActivityCheck {

    @Override
    public final boolean isEnabled(Activity activity, UserContext origin) {
        final String screenName = ScreenNameMap.getScreenName(origin);

        boolean enabled = false;

        // Without a screen name there is no slot to ask about, so the check fails.
        if (!StringUtils.isBlank(screenName)) {
            boolean disabled = AdConfigManager
                    .getInstance().getAdQueryProvider().isSlotEnabled(screenName);

            enabled = !disabled;
        }

        return enabled;
    }

}
