package net.brasaro.social;

/**
 * Authentication operations of the social library.
 */
interface AuthService {
    void setResendCallback(ResendCallback callback);

    void setLoginCallback(LoginCallback callback);

    void login(LoginCredentials credentials, LoginResultListener callback);

    void resendVerification(LoginCredentials credentials, ResendCallback callback);

    void logout();

    String getProvider();

    String getVerifiedUserId();
}
