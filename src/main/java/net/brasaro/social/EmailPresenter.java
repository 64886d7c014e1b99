/*
 * Presenter for the e-mail entry step of login. It keeps the typed e-mail, validates it, merges it
 * into the stored credentials and starts a login through AccountManager, with itself as the
 * listener. It then turns login and resend results into view states.
 */
package net.brasaro.social;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.social.errors.AuthenticationLoginError;

import unnamed.EmailActions;
import unnamed.EmailView;

/* package */ final class EmailPresenter implements LoginResultListener, ResendCallback, EmailActions
{
	private final EmailView view;
	private final AccountManager authManager;
	private final SessionStorage storage;
	private final StringFilter validator;

	/**
	 * Last text passed to onEmailChanged; onContinue and onRetry send it.
	 */
	private String email;

	public EmailPresenter(EmailView view, AccountManager authManager, SessionStorage storage, StringFilter validator)
	{
		this.storage = storage;
		this.validator = validator;
		this.authManager = authManager;
		this.view = view;
	}

	@Override
	public final void onEmailChanged(String text)
	{
		// Continue is enabled only for non-empty text; an empty string disables it.
		if (text.length() > 0) view.setContinueEnabled(true);
		else view.setContinueEnabled(false);
		email = text;
	}

	@Override
	public final void onContinue()
	{
		// An e-mail the filter rejects shows InvalidEmail, and no request is made.
		if (!validator.accept(email)) {
			view.showError(AuthenticationLoginError.InvalidEmail);
		} else {
			requestLogin(email);
		}
	}

	private void requestLogin(String email)
	{
		view.showProgress();
		LoginCredentials credentials = storage.loadCredentials();
		if (credentials == null) {
			view.hideProgress();
			view.showError(AuthenticationLoginError.InvalidCredentials);
			return;
		}
		// Copies the stored map so adding the e-mail does not change the saved credentials; without
		// stored credentials no login is requested.
		Map<String, String> credMap = new HashMap<>(credentials.getCredentials());
		credMap.put("Email", email);
		LoginCredentials newCredentials = new LoginCredentials(credentials.getProvider(), credMap);
		authManager.login(newCredentials, this);
	}

	@Override
	public final void onResendClicked()
	{
		view.showProgress();
		authManager.resendEmail(this);
	}

	@Override
	public final void onRetry()
	{
		// Retry sends the last typed e-mail again, without validating it.
		requestLogin(email);
	}

	@Override
	public final void onClose()
	{
		view.dismiss();
	}

	@Override
	public final void onLoginResult(LoginResult result)
	{
		view.hideProgress();
		// On success the stored provider, if any, is returned to the view before it is dismissed.
		// EmailSent, EmailNotYetVerified and Conflict have their own screens, and every other
		// error is shown as is.
		if (result.error == AuthenticationLoginError.None) {
			if (storage.loadCredentials() != null) {
				view.returnProvider(storage.loadCredentials().getProvider());
			}
			view.dismiss();
		} else if (result.error == AuthenticationLoginError.EmailSent) {
			view.showEmailSent(email);
		} else if (result.error == AuthenticationLoginError.EmailNotYetVerified) {
			view.showNotVerified();
		} else if (result.error == AuthenticationLoginError.Conflict) {
			view.showConflict();
		} else {
			view.showError(result.error);
		}
	}

	@Override
	public final void onResendResult(ResendEmailResult result)
	{
		view.hideProgress();
		// The confirmation is shown whatever result came back.
		view.showResendConfirmed();
		view.clearResendState();
	}
}
