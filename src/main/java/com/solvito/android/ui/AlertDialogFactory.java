package com.solvito.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds the rating prompt with a positive and a neutral button; callers set its title and message
 * and the buttons' texts. The positive button opens the app's store page.
 */
public final class AlertDialogFactory {

	/**
	 * The neutral button only closes the dialog. When cancelable is false, the back key and
	 * outside taps leave it open, so the user must press a button.
	 */
	public static AlertDialog create(final Activity activity, boolean cancelable) {
		return new AlertDialog.Builder(activity)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppRater.rate(activity);
					}
				})
				.setNeutralButton(android.R.string.cancel, null)
				.setCancelable(cancelable)
				.create();
	}
}
