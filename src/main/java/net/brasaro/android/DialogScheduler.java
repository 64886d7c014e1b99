/*
 * Schedules a dialog against an activity and execution id, or cancels it.
 */
package net.brasaro.android;

import android.app.Activity;

import java.util.UUID;

public interface DialogScheduler {
	void cancelDialog();

	void scheduleDialog(Activity activity, UUID exid);
}
