package unnamed;

import android.app.Activity;

import net.brasaro.android.api.analytics.UserContext;

/**
 * Passes when the store rules do not report market type 5.
 */
public final class ApiFlagCheck implements ActivityCheck {

    private final StoreRules api;

    /**
     * Contructor with store rules.
     */
    public ApiFlagCheck(StoreRules api) {
        this.api = api;
    }

    @Override
    public final boolean isEnabled(Activity activity, UserContext origin) {
        // The check fails whenever the store rules report market type 5.
        return api.isMarketType(5) == false;
    }

}
