/*
 * Maps orchestration download errors to dialog tags and asks the DialogPresenter to show the
 * matching dialog, built once and read on each error.
 */
package net.brasaro.android;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.ui.dialog.DialogPresenter;
import net.brasaro.android.ui.dialog.FacebookServerErrorDialog;
import net.brasaro.android.ui.dialog.RecentDownloadNoInternetDialogs;
import net.brasaro.android.ui.dialog.ServerErrorDialogs;
import net.brasaro.social.errors.OrchestrationDownloadError;

public final class OrchestrationErrorHandler implements OrchestrationErrorListener {
	private final Map<Object, Object> handlers = new HashMap<Object, Object>();
	private final DialogPresenter dialogManager;

	public OrchestrationErrorHandler(DialogPresenter dialogManager) {
		this.dialogManager = dialogManager;

		// These three tags are the same ones AuthenticationErrorHandler uses for its NoConnection,
		// Unrecognised and ServerError cases.
		handlers.put(OrchestrationDownloadError.NoConnection, RecentDownloadNoInternetDialogs.tag);
		handlers.put(OrchestrationDownloadError.Unrecognised, ServerErrorDialogs.tag);
		handlers.put(OrchestrationDownloadError.ServerError, FacebookServerErrorDialog.dialogTag);
	}

	@Override
	public final void onError(OrchestrationDownloadError error) {
		// An error with no entry, or null, is dropped without a dialog.
		if (handlers.containsKey(error)) {
			dialogManager.show(handlers.get(error));
		}
	}
}
