package unnamed;

/**
 * What the e-mail login screen reports to its presenter.
 */
public interface LoginActions {
    void setEmail(String email);

    void setPassword(String password);

    /**
     * The password comes with submit itself, separately from what setPassword last reported.
     */
    void submit(String password);

    void onBack();

    void onRegister();

    void resendVerification();

    void onForgotPassword();

    void onTermsOfUse();

    void onPrivacy();

    void onEmailFocus();

    void onPasswordFocus();

    void onEmailCleared();

    void onPasswordCleared();
}
