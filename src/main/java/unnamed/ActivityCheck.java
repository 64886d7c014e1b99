package unnamed;

import android.app.Activity;

import net.brasaro.android.api.analytics.UserContext;

/**
 * Determine if an ad can be displayed.
 */
public interface ActivityCheck {

    /**
     * Check if ads are enabled based on the given rules.
     *
     * @return True if the rule passes.
     */
    boolean isEnabled(Activity activity, UserContext origin);

}
