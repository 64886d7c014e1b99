/*
 * Ties the social session to screen visibility: onShow attaches the provider to the shared
 * SocialSession under the user id, and onHide detaches that provider.
 */
package unnamed;

import net.brasaro.social.SocialSession;

final class SocialAction extends NoOpActivityCallbacks {
    private final AuthContext provider;
    private final String userId;

    public SocialAction(AuthContext provider, String userId) {
        this.provider = provider;
        this.userId = userId;
    }

    @Override
    public final void onShow() {
        SocialSession.get().attachWithKey(provider, userId);
    }

    @Override
    public final void onHide() {
        SocialSession.get().detach(provider);
    }
}
