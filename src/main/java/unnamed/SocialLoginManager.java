package unnamed;

/**
 * The links of the login-choice screen.
 */
public interface SocialLoginManager {
    /**
     * Each method handles one link on the login-choice screen.
     */
    void onRegister();

    void onLogin();

    void onTermsOfUse();

    void onPrivacy();
}
