/*
 * Passes only when the feature flags are enabled and the store rules match market type 2.
 */
package net.brasaro.android.ads;

import android.app.Activity;

import net.brasaro.android.api.analytics.UserContext;

import unnamed.ActivityCheck;
import unnamed.FeatureFlags;
import unnamed.StoreRules;

public final class AdEligibilityCheck implements ActivityCheck {
    private final FeatureFlags userSession;
    private final StoreRules settings;
    
    public AdEligibilityCheck(FeatureFlags userSession, StoreRules settings) {
        this.userSession = userSession;
        this.settings = settings;
    }
    
    @Override
    public final boolean isEnabled(Activity activity, UserContext subject) {
        // The activity and subject are not read; && skips the store rules when the flag is off.
        return this.userSession.isEnabled()
                && this.settings.isMarketType(2);
    }
}
