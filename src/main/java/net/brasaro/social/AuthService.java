/*
 * Declares the authentication operations: login with a result listener, login followed by
 * resending the confirmation email, logout, login error fetching, and lookups of the stored email
 * and user id.
 */
package net.brasaro.social;

/**
 * Authentication operations of the social library.
 */
interface AuthService {
    void resendEmail(ResendCallback callback);

    void fetchLoginError(LoginErrorCallback callback);

    void login(LoginCredentials credentials, LoginResultListener callback);

    void loginAndResend(LoginCredentials credentials, ResendCallback callback);

    void logout();

    String getStoredEmail();

    String getCredentialEmail();

    String getUserId();
}
