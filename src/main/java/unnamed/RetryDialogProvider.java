/*
 * Gives a dialog a negative button that asks the login handler to resend. This happens only for
 * the one trigger object passed in, matched by reference; any other identifier gets
 * DialogActions.EMPTY.
 */
package unnamed;

import android.content.DialogInterface;

import net.brasaro.android.ui.dialog.DialogActions;

public final class RetryDialogProvider implements net.brasaro.android.ui.dialog.DialogProvider {

	private final LoginHandler loginHandler;
	private final Object trigger;

	public RetryDialogProvider(LoginHandler loginHandler, Object trigger) {
		this.loginHandler = loginHandler;
		this.trigger = trigger;
	}

	@Override
	public DialogActions provide(Object identifier) {
		if (identifier == trigger) {
			return new DialogActions.Builder()
					.setNegativeListener(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loginHandler.onResend();
						}
					})
					.build();
		}

		return DialogActions.EMPTY;
	}
}
