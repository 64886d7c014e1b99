package com.solvito.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds the rating prompt; callers set its title and message. OK opens the app's store page.
 */
public final class AlertDialogFactory {

	public static AlertDialog create(final Activity activity, boolean cancelable) {
		return new AlertDialog.Builder(activity)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppRater.rate(activity);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.setCancelable(cancelable)
				.create();
	}
}
