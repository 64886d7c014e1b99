/*
 * Passes only when AdEligibility.isPortrait reports the activity as portrait.
 */
package unnamed;

import android.app.Activity;

import net.brasaro.android.api.analytics.UserContext;

/**
 * Orientation check based on Portrait.
 */
public final class OrientationCheck implements ActivityCheck {

    @Override
    public final boolean isEnabled(Activity activity, UserContext origin) {
        return AdEligibility.isPortrait(activity);
    }

}
