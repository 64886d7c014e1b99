package unnamed;

import net.brasaro.social.errors.AuthenticationLoginError;

/**
 * The e-mail login screen as its presenter drives it.
 */
public interface LoginView {
    void setSubmitEnabled(boolean enabled);

    void showProgress();

    void hideProgress();

    /**
     * Reports a failed login. Progress is hidden through its own call.
     */
    void showError(AuthenticationLoginError error);

    void goBack();

    void showRegister();

    void openUrl(String url);

    void navigateHome();

    void clearFields();

    void showEmailSent();
}
