package unnamed;

/**
 * The login-choice screen: opens registration, e-mail login or a page, and names its screen.
 */
public interface SocialLoginListener {
    void openRegister();

    void openLogin();

    void openUrl(String url);

    /**
     * Gives the name this screen reports itself under.
     */
    String getCategory();
}
