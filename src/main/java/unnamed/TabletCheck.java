package unnamed;

import android.app.Activity;

import net.brasaro.android.api.analytics.UserContext;

/**
 * Checks if the device is a tablet.
 */
public final class TabletCheck implements ActivityCheck {

    @Override
    public final boolean isEnabled(Activity activity, UserContext origin) {
        // Passes only on tablets.
        return AdEligibility.isTablet(activity);
    }

}
