/*
 * Makes, per activity, a task callback that takes Runnables and yields no result.
 */
package net.brasaro.android.ads;

import android.app.Activity;

import unnamed.TaskCallback;

public interface AdTaskFactory {
    TaskCallback<Runnable, Void> createAdTask(Activity activity);
}
