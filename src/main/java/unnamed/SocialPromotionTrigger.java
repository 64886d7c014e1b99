/*
 * Decides whether to show the social promotion screen, and only does so when social features are
 * enabled. A logged-in account only marks the promotion as shown without opening anything;
 * otherwise, on a non-tablet, the promotion activity is started and then marked shown.
 */
package unnamed;

import net.brasaro.android.activity.social.SocialPromotionActivity;
import net.brasaro.android.api.SignInStatus;
import net.brasaro.android.utility.ActivityNavigator;
import net.brasaro.social.SessionInfo;

public final class SocialPromotionTrigger implements SocialPromotionTask {
    private final AppSettings session;
    private final ActivityNavigator navigator;
    private final SocialPromotionState promotionState;
    private final SessionInfo socialAccount;
    private SignInStatus accountState;

    public SocialPromotionTrigger(AppSettings session, ActivityNavigator navigator,
                                   SocialPromotionState promotionState, SessionInfo socialAccount,
                                   SignInStatus accountState) {
        this.session = session;
        this.navigator = navigator;
        this.promotionState = promotionState;
        this.socialAccount = socialAccount;
        this.accountState = accountState;
    }

    @Override
    public void showPromotionIfEligible() {
        // With social features disabled, nothing is checked or recorded.
        if (accountState.isSocialEnabled()) {
            // shouldShowPromotion is asked in both branches, so a logged-in user for whom it
            // returns false reaches the tablet branch and is asked again.
            if (socialAccount.isLoggedIn() && promotionState.shouldShowPromotion()) {
                promotionState.markPromotionShown();
            } else if (!session.isTablet() && promotionState.shouldShowPromotion()) {
                navigator.startActivity(SocialPromotionActivity.class);
                // The promotion is recorded only after the activity has been started.
                promotionState.markPromotionShown();
            }
        }
    }
}
