package com.solvito.android.ui;

import android.content.Intent;

/**
 * Holds an intent queued at start-up for the launcher activity to open.
 */
public final class LaunchIntentHolder {
	private static Intent intent;

	/**
	 * Replaces any intent already held; null clears it.
	 */
	public static synchronized void setIntent(Intent launchIntent) {
		intent = launchIntent;
	}
}
