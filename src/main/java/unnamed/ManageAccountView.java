package unnamed;

/**
 * The manage-account screen: the e-mail, the account page and the logged-out state.
 */
public interface ManageAccountView {
    void showEmail(String email);

    void finish();

    void showLoggedOut();

    /**
     * Opens the account page at url, with the cookie supplied alongside.
     */
    void showAccountPage(String url, String cookie);
}
