/*
 * Task callback whose background step hands a Runnable to its activity's UI thread.
 */
package net.brasaro.android.ads;

import android.app.Activity;

import unnamed.TaskCallback;

final class RunOnUiThreadTask implements TaskCallback<Runnable, Void> {
    private final Activity activity;

    public RunOnUiThreadTask(Activity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final Void doInBackground(Runnable... params) {
        // Only the first Runnable is used, and an empty array throws. Android runs it at once if
        // already on the UI thread; otherwise it is queued.
        this.activity.runOnUiThread(params[0]);

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
    }
}
