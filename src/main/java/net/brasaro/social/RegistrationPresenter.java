/*
 * Drives the registration screen. The input setters track whether the email, password and
 * confirmation are filled, and toggle the view's submit button only when that state flips. submit
 * validates the input and then hands the credentials to the AuthCallback and shows progress. The
 * outcome comes back through onRegistrationResult, which hides progress and shows either a mapped
 * error or the confirmation. The presenter also acts as the ResendCallback for resending
 * verification, and reports user actions to the Tracker under the Register category.
 */
package net.brasaro.social;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.social.errors.AuthenticationRegistrationError;

import unnamed.RegistrationActions;
import unnamed.RegistrationView;

/**
 * Handle registration activity - coordinate view and auth service to register user.
 *
 * Keeps track of user inputs and enables/disables submit button.
 * Validation of user inputs.
 * Interpreting registration result codes, dispatching relevant user information to view.
 */
final class RegistrationPresenter implements AuthResponse, ResendCallback, RegistrationActions {
    private final RegistrationView view;
    private final AuthCallback authCallback;
    private final Tracker tracker;
    private final AuthService authService;
    private final StringFilter emailValidator;
    private final AppConfig config;

    private String email = "";
    private boolean hasPassword = false;
    /**
     * Mirrors the value last sent to the view, so setSubmitEnabled is called only on a change.
     */
    private boolean submitEnabled = false;
    private boolean hasConfirmPassword = false;

    /**
     * Static tables keyed by RegistrationResult equality. A result missing from errorMessages is
     * treated as success.
     */
    private static final Map<RegistrationResult, String> errorKeys = new HashMap<>();
    private static final Map<RegistrationResult, AuthenticationRegistrationError> errorMessages = new HashMap<>();

    public RegistrationPresenter(AuthCallback authCallback, RegistrationView view, Tracker tracker,
                                 StringFilter emailValidator, AppConfig config, AuthService authService) {
        this.view = view;
        this.authCallback = authCallback;
        this.tracker = tracker;
        this.authService = authService;
        this.emailValidator = emailValidator;
        this.config = config;
    }

    @Override
    public final void setEmail(String email) {
        // Null becomes an empty string, so the length checks elsewhere never see null.
        this.email = (email != null) ? email : "";
        updateSubmitEnabled();
    }

    @Override
    public final void setPassword(String password) {
        // Only whether a password is present is kept; the text itself arrives again as an argument
        // to submit.
        this.hasPassword = password != null && password.length() > 0;
        updateSubmitEnabled();
    }

    @Override
    public final void setConfirmPassword(String password) {
        this.hasConfirmPassword = password != null && password.length() > 0;
        updateSubmitEnabled();
    }

    @Override
    public final void submit(String password, String confirmPassword) {
        // Checks run in this order and stop at the first failure, each showing one error and
        // tracking one label: invalid email, then too short, then mismatch, then email prefix.
        if (!emailValidator.accept(this.email)) {
            view.showError(AuthenticationRegistrationError.InvalidEmail);
            tracker.trackEvent("Register", "Submit", "InvalidEmail");
            return;
        }

        // Needs at least 8 characters: a 7-character password is rejected as too short, while 8
        // passes.
        if (password != null && password.length() >= 8) {
            if (password.equals(confirmPassword)) {
                // the password may not start with the local part of the email address
                String name = this.email.length() > 0 ? this.email.substring(0, this.email.indexOf("@")) : "";
                if (password.startsWith(name))
                {
                    view.showError(AuthenticationRegistrationError.InvalidPassword);
                    tracker.trackEvent("Register", "Submit", "InvalidPW");
                }
                else
                {
                    // The presenter itself is the callback, so the result comes back through
                    // onRegistrationResult.
                    authCallback.signIn(new LoginCredentials(this.email, password), this);
                    view.showProgress();
                }
            } else {
                view.showError(AuthenticationRegistrationError.PasswordMismatch);
                tracker.trackEvent("Register", "Submit", "PWMismatch");
            }
        } else {
            view.showError(AuthenticationRegistrationError.PasswordTooShort);
            tracker.trackEvent("Register", "Submit", "PWTooShort");
        }
    }

    @Override
    public final void onTermsOfUse() {
        tracker.trackEvent("Register", "TermsOfUse", "");
        // The CN market gets a different terms address; every other market uses the default one.
        view.openUrl("CN".equals(config.getMarket2()) ? "http://www.flightsearch-cn.example/termsofservice.aspx" : "http://www.flightsearch.example/termsofservice.aspx");
    }

    @Override
    public final void onPrivacy() {
        this.tracker.trackEvent("Register", "Privacy", "");
        view.openUrl("CN".equals(config.getMarket2()) ? "http://www.flightsearch-cn.example/privacypolicy.aspx" : "http://www.flightsearch.example/privacypolicy.aspx");
    }

    @Override
    public final void resendVerification() {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("Email", this.email);
        // Logs in with only the email and a fixed provider name; the outcome arrives in
        // onResendResult.
        this.authService.loginAndResend(new LoginCredentials("Skyscanner", credentials), this);
    }

    @Override
    public final void onBack() {
        // Any field with input makes back ask for confirmation instead of closing.
        if (this.email.length() > 0 || this.hasPassword || this.hasConfirmPassword)
            view.showLeaveConfirmation();
        else
            view.close();
    }

    @Override
    public final void onCancel() {
        view.close();
        this.tracker.trackEvent("Register", "Leave", "NotComplete");
    }

    @Override
    public final void onEmailFocus() {
        this.tracker.trackEvent("Register", "DataEntryBox", "EmailBox");
    }

    @Override
    public final void onPasswordFocus() {
        this.tracker.trackEvent("Register", "DataEntryBox", "PasswordBox");
    }

    @Override
    public final void onConfirmFocus() {
        this.tracker.trackEvent("Register", "DataEntryBox", "PasswordConfirmBox");
    }

    @Override
    public final void onLoginClicked() {
        view.openLogin(this.email);
        this.tracker.trackEvent("Register", "ConfirmationBox", "Login");
    }

    @Override
    public final void onSearchClicked() {
        view.openSearch();
        this.tracker.trackEvent("Register", "ConfirmationBox", "Search");
    }

    @Override
    public final void close() {
        // close and openSearch reuse the confirmation-box handlers, so they also track those
        // events.
        onLoginClicked();
    }

    @Override
    public final void openSearch() {
        onSearchClicked();
    }

    @Override
    public final void retry() {
        // the form keeps its input, so the user edits it and submits again
    }

    @Override
    public final void onEmailCleared() {
        this.tracker.trackEvent("Register", "DataEntryBox", "EmailBoxClear");
    }

    @Override
    public final void onPasswordCleared() {
        this.tracker.trackEvent("Register", "DataEntryBox", "PasswordBoxClear");
    }

    @Override
    public final void onConfirmCleared() {
        this.tracker.trackEvent("Register", "DataEntryBox", "PasswordConfirmBoxClear");
    }

    /**
     * Every failure listed in errorKeys is tracked. noConnection has a message but no tracking
     * label. A result absent from errorMessages, such as success, shows the confirmation for the
     * current email.
     */
    @Override
    public final void onRegistrationResult(RegistrationResult result) {
        view.hideProgress();
        if (errorKeys.containsKey(result))
            tracker.trackEvent("Register", "Submit", errorKeys.get(result));

        if (errorMessages.containsKey(result)) {
            view.showError(errorMessages.get(result));
        }
        else
        {
            view.showConfirmation(this.email);
        }
    }

    private void updateSubmitEnabled()
    {
        // Recomputes validity and pushes only transitions. For example, clearing the password
        // while submit is enabled sends false once, and later edits that leave the input invalid
        // send nothing.
        if (!this.submitEnabled && hasValidInput()) {
            view.setSubmitEnabled(true);
            this.submitEnabled = true;
        } else if (this.submitEnabled && !hasValidInput()) {
            view.setSubmitEnabled(false);
            this.submitEnabled = false;
        }
    }

    private boolean hasValidInput() {
        return this.email.length() > 0 && hasPassword && hasConfirmPassword;
    }

    @Override
    public final void onResendResult(ResendEmailResult result) {
        // Only a successful resend is shown; other statuses leave the view unchanged.
        if (result.status == ResendEmailResult.Status.Success) {
            view.showEmailResent();
        }
    }

    static {
        errorKeys.put(RegistrationResult.unspecifiedFailure(), "UnknownError");
        errorKeys.put(RegistrationResult.badRequest(), "BadRequest");
        errorKeys.put(RegistrationResult.serverError(), "ServerError");
        errorKeys.put(RegistrationResult.alreadyRegistered(), "ExistingUser");
        errorKeys.put(RegistrationResult.unconfirmedRegistration(), "NotConfirm");

        errorMessages.put(RegistrationResult.badRequest(), AuthenticationRegistrationError.BadRequestPleaseTryAgain);
        errorMessages.put(RegistrationResult.unspecifiedFailure(), AuthenticationRegistrationError.Unrecognised);
        errorMessages.put(RegistrationResult.serverError(), AuthenticationRegistrationError.ServerError);
        errorMessages.put(RegistrationResult.alreadyRegistered(), AuthenticationRegistrationError.UserAlreadyExists);
        errorMessages.put(RegistrationResult.unconfirmedRegistration(), AuthenticationRegistrationError.UnconfirmedEmail);
        errorMessages.put(RegistrationResult.noConnection(), AuthenticationRegistrationError.NoConnection);
    }
}
