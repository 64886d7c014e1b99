/*
 * Commands the presenter gives the registration screen: enable submit, show progress, errors and
 * confirmations, ask before leaving, and open a URL, the login screen with an email, or search.
 */
package unnamed;

import net.brasaro.social.errors.AuthenticationRegistrationError;

/**
 * The registration screen as its presenter drives it.
 */
public interface RegistrationView {
    void setSubmitEnabled(boolean enabled);

    void showProgress();

    void hideProgress();

    void showError(AuthenticationRegistrationError error);

    void showConfirmation(String email);

    void showEmailResent();

    void showLeaveConfirmation();

    void showNetworkError();

    void close();

    void openUrl(String url);

    void openLogin(String email);

    void openSearch();
}
