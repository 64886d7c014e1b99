/*
 * Combines ActivityChecks with a logical OR.
 */
package net.brasaro.android.ads;

import android.app.Activity;

import java.util.Collection;

import net.brasaro.android.api.analytics.UserContext;

import unnamed.ActivityCheck;

/**
 * Aggregates multiple ad eligibility checks.
 */
public final class AdEligibilityGroup {
    private final Collection<ActivityCheck> checks;
    
    public AdEligibilityGroup(Collection<ActivityCheck> checks) {
        this.checks = checks;
    }
    
    /**
     * Determines if any of the eligibility criteria is met. 
     */
    public final boolean isAnyEligible(Activity activity, UserContext subject) {
        // The loop stops at the first check that passes, so later checks are not called; an empty
        // collection gives false.
        boolean result = false;

        for (final ActivityCheck check : this.checks) {
            if (check.isEnabled(activity, subject)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
