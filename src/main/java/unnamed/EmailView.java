package unnamed;

import net.brasaro.social.errors.AuthenticationLoginError;

/**
 * The screen that asks for the e-mail a provider sign-in did not give.
 */
public interface EmailView {
    void setContinueEnabled(boolean enabled);

    /**
     * The error is passed whole; the view chooses what to say.
     */
    void showError(AuthenticationLoginError error);

    void showProgress();

    void hideProgress();

    void dismiss();

    void returnProvider(String provider);

    void showEmailSent(String email);

    void showNotVerified();

    void showConflict();

    void showResendConfirmed();

    void clearResendState();
}
