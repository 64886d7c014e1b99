/*
 * Events the registration screen sends its presenter: field input, focus and clearing, submission,
 * the terms and privacy links, resending verification, and leaving or moving to login or search,
 * plus the social sign-up callbacks.
 */
package unnamed;

/**
 * What the registration screen reports to its presenter.
 */
public interface RegistrationActions extends SocialRegisterCallbacks {
    void setEmail(String email);

    void setPassword(String password);

    void setConfirmPassword(String password);

    void submit(String password, String confirmPassword);

    void onTermsOfUse();

    void onPrivacy();

    void resendVerification();

    void onBack();

    void onCancel();

    void onEmailFocus();

    void onPasswordFocus();

    void onConfirmFocus();

    void onLoginClicked();

    void onSearchClicked();

    void onEmailCleared();

    void onPasswordCleared();

    void onConfirmCleared();
}
