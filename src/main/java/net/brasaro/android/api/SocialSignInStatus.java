/*
 * Sign-in status backed by the social session. Logged in needs both a session login and an
 * initialized ServiceLocator; social counts as enabled whenever ServiceLocator is initialized.
 */
package net.brasaro.android.api;

import net.brasaro.social.SocialSession;

public final class SocialSignInStatus implements SignInStatus {
    @Override
    public final boolean isLoggedIn() {
        return SocialSession.get().getSessionInfo().isLoggedIn() && ServiceLocator.initialized;
    }

    @Override
    public final boolean isSocialEnabled() {
        return ServiceLocator.initialized;
    }
}
