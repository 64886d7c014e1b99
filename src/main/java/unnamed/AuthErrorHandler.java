package unnamed;

import net.brasaro.social.errors.AuthenticationLoginError;

/**
 * Told the login state's error after a history call.
 */
public interface AuthErrorHandler {
    /**
     * The callback of every HistoryLoaderContract call except fetchAll.
     */
    void onAuthError(AuthenticationLoginError error);
}
