/*
 * Shows a long toast when a user is logged out because of an error; other causes show nothing.
 */
package net.brasaro.android;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import net.brasaro.social.LogoutCause;
import net.brasaro.social.LogoutListener;

public final class LogoutToastNotifier implements LogoutListener {
	private final Handler handler;
	private final Context context;

	public LogoutToastNotifier(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public final void onLogout(String userId, LogoutCause cause) {
		if (cause == LogoutCause.DUE_TO_ERROR) {
			// Posted to the handler so the toast is made on that handler's thread, whatever thread
			// reports the logout.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, R.string.toasts_social_logout_complete, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
