/*
 * Drives the login screen. It tracks whether the email and password are filled to enable submit,
 * checks the email on submit, starts login through the auth service, and turns the result into
 * navigation or an error on the view. Link actions open pages and log tracking events. The
 * presenter is also the listener passed for login and resend results, so the service calls back
 * into it.
 */
package net.brasaro.social;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.social.errors.AuthenticationLoginError;

import unnamed.LoginActions;
import unnamed.LoginView;

final class LoginPresenter implements LoginResultListener, ResendCallback, LoginActions {
	private final LoginView view;
	private final AuthService loginUseCase;
	private final StringFilter emailValidator;
	private final Tracker tracker;
	private final UrlBuilder settings;
	private final AppConfig localeProvider;

	public LoginPresenter(LoginView view, AuthService loginUseCase, StringFilter emailValidator, Tracker tracker, UrlBuilder settings, AppConfig localeProvider) {
		this.view = view;
		this.tracker = tracker;
		this.loginUseCase = loginUseCase;
		this.emailValidator = emailValidator;
		this.settings = settings;
		this.localeProvider = localeProvider;
	}

	/**
	 * Tracking labels for login errors. Errors not listed, such as Conflict or NoConnection, are
	 * shown but not tracked. InvalidEmail and InvalidCredentials share one label.
	 */
	private static Map<AuthenticationLoginError, String> errorMessages = new HashMap<AuthenticationLoginError, String>();
	
	static {
		errorMessages.put(AuthenticationLoginError.Blocked, "TooMany");
		errorMessages.put(AuthenticationLoginError.ServerError, "ServerError");
		errorMessages.put(AuthenticationLoginError.InvalidEmail, "WrongDetails");
		errorMessages.put(AuthenticationLoginError.Unrecognised, "UnrecognisedError");
		errorMessages.put(AuthenticationLoginError.InvalidCredentials, "WrongDetails");
		errorMessages.put(AuthenticationLoginError.EmailNotYetVerified, "NotConfirm");
	}

	/**
	 * Never null, because setEmail stores an empty string for null.
	 */
	private String email = "";
	/**
	 * Only whether a password exists is kept; submit receives the password again.
	 */
	private boolean hasPassword = false;

	/**
	 * The last value sent to the view, so updateSubmitEnabled notifies the view only on a change.
	 */
	private boolean submitEnabled = false;

	@Override
	public void setEmail(String email) {
		this.email = email == null ? "" : email;
		updateSubmitEnabled();
	}

	@Override
	public void setPassword(String password) {
		hasPassword = password != null && password.length() > 0;
		updateSubmitEnabled();
	}

	@Override
	public void submit(String password) {
		// Ignored until both fields are filled.
		if (!submitEnabled) return;
		// The email format is checked only here, not while typing. A failure shows InvalidEmail
		// and does not call the service.
		if (emailValidator.accept(email)) {
			LoginCredentials credentials = new LoginCredentials(email, password);
			view.showProgress();
			loginUseCase.login(credentials, this);
		} else {
			view.showError(AuthenticationLoginError.InvalidEmail);
			tracker.trackEvent("LoginHome", "LogIn", "WrongDetails");
		}
	}

	@Override
	public void onBack() {
		view.goBack();
	}

	@Override
	public void onRegister() {
		tracker.trackEvent("LoginHome", "Register", "");
		view.showRegister();
	}

	@Override
	public void resendVerification() {
		loginUseCase.resendEmail(this);
	}

	@Override
	public void onForgotPassword() {
		tracker.trackEvent("LoginHome", "ForgotPassword", "");
		view.openUrl(settings.forgetPasswordUrl());
	}

	@Override
	public void onTermsOfUse() {
		tracker.trackEvent("LoginHome", "TermsOfUse", "");
        String url = "http://www.travel.example/termsofservice.aspx";
        // Market CN gets a separate terms page.
        if ("CN".equals(localeProvider.getMarket2())) {
            url = "http://www.travel-cn.example/termsofservice.aspx";
        }
        view.openUrl(url);
	}

	@Override
	public void onPrivacy() {
		tracker.trackEvent("LoginHome", "Privacy", "");
        String url = "http://www.travel.example/privacypolicy.aspx";
        // Same market switch as the terms page.
        if ("CN".equals(localeProvider.getMarket2())) {
            url = "http://www.travel-cn.example/privacypolicy.aspx";
        }
		view.openUrl(url);
	}

	// Callback from login use case

	@Override
	public void onLoginResult(LoginResult result) {
		// Progress is hidden before either outcome.
		view.hideProgress();
        // Success is any result equal to none(), meaning its error is None, because equality
        // compares only the error.
        if (LoginResult.none().equals(result)) {
            tracker.trackEvent("LoginHome", "LogIn", "Success");
            view.navigateHome();
            view.clearFields();
        } else {
            view.showError(result.error);
            if (errorMessages.containsKey(result.error)) {
                tracker.trackEvent("LoginHome", "LogIn", errorMessages.get(result.error));
            }
        }
	}

	// Callback from resend use case

	@Override
	public void onResendResult(ResendEmailResult result) {
		// Other statuses are ignored and show no message.
		if (result.status == ResendEmailResult.Status.Success) {
			view.showEmailSent();
		}
	}

	@Override
	public void onEmailFocus() {
		tracker.trackEvent("LoginHome", "DataEntryBox", "EmailBox");
	}

	@Override
	public void onPasswordFocus() {
		tracker.trackEvent("LoginHome", "DataEntryBox", "PasswordBox");
	}

	@Override
	public void onEmailCleared() {
		tracker.trackEvent("LoginHome", "DataEntryBox", "EmailBoxClear");
	}

	@Override
	public void onPasswordCleared() {
		tracker.trackEvent("LoginHome", "DataEntryBox", "PasswordBoxClear");
	}

	private boolean hasValidInput() {
		return email.length() > 0 && hasPassword;
	}

	/**
	 * Example: with the email set and the password empty, typing a password turns submitEnabled
	 * from false to true and tells the view once; further typing sends nothing.
	 */
	private void updateSubmitEnabled() {
		if (!submitEnabled && hasValidInput()) {
			submitEnabled = true;
			view.setSubmitEnabled(submitEnabled);
		} else if (submitEnabled && !hasValidInput()) {
			submitEnabled = false;
			view.setSubmitEnabled(submitEnabled);
		}
	}
}
