/*
 * Turns each authentication login error into a dialog tag and asks the DialogPresenter to show
 * that dialog. The error-to-tag table is built once in the constructor and only read afterwards.
 * onAuthError is the only path in: it looks up the error and calls show only when a tag is found.
 */
package net.brasaro.android;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.FacebookServerErrorDialog;
import net.brasaro.android.ui.dialog.LoginMismatchDialog;
import net.brasaro.android.ui.dialog.LoginUnconfirmedEmailDialog;
import net.brasaro.android.ui.dialog.RecentDownloadNoInternetDialogs;
import net.brasaro.android.ui.dialog.RegisterSuccessDialog;
import net.brasaro.android.ui.dialog.SearchErrorDialogs;
import net.brasaro.android.ui.dialog.ServerErrorDialogs;
import net.brasaro.android.ui.dialog.SocialLoginEmailCheckDialog;
import net.brasaro.android.ui.dialog.SocialLoginServerErrorDialog;
import net.brasaro.social.errors.AuthenticationLoginError;

import unnamed.AuthErrorHandler;

public final class AuthenticationErrorHandler implements AuthErrorHandler {
	/**
	 * Keys are AuthenticationLoginError values and values are dialog tags handed unchanged to
	 * DialogPresenter.show.
	 */
	private final Map<Object, Object> handlers = new HashMap<Object, Object>();
	private final DialogPresenter dialogManager;

	public AuthenticationErrorHandler(DialogPresenter dialogManager) {
		this.dialogManager = dialogManager;

		handlers.put(AuthenticationLoginError.Blocked, SocialLoginServerErrorDialog.dialogTag);
		handlers.put(AuthenticationLoginError.Conflict, SearchErrorDialogs.tag);
		handlers.put(AuthenticationLoginError.EmailNotYetVerified, LoginUnconfirmedEmailDialog.dialogTag);
		handlers.put(AuthenticationLoginError.InvalidEmail, SocialLoginEmailCheckDialog.dialogTag);
		handlers.put(AuthenticationLoginError.InvalidCredentials, LoginMismatchDialog.dialogTag);
		handlers.put(AuthenticationLoginError.NoConnection, RecentDownloadNoInternetDialogs.tag);
		// A successful registration also comes through this error path and shows a success dialog,
		// not an error.
		handlers.put(AuthenticationLoginError.RegisteredValidEmail, RegisterSuccessDialog.dialogTag);
		handlers.put(AuthenticationLoginError.ServerError, FacebookServerErrorDialog.dialogTag);
		handlers.put(AuthenticationLoginError.Unrecognised, ServerErrorDialogs.tag);
	}

	@Override
	public final void onAuthError(AuthenticationLoginError error) {
		// An error with no entry here, including null, is dropped without any dialog.
		if (handlers.containsKey(error)) {
			dialogManager.show(handlers.get(error));
		}
	}
}
