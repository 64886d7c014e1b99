/*
 * Returns the user to the search screen by logging the abort and starting RealSearchActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. The intent is registered with the MultiWindowManager singleton before
 * it starts, and then the calling activity finishes.
 */
package net.brasaro.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.solvito.util.Logs;

import unnamed.MultiWindowManager;

public class AbortSearchHelper {

    public static void abortSearch(Activity activity) {
        Logs.log(Logs.buildTag("skyscanner", AbortSearchHelper.class), "Aborting search, returning to home screen");

        final Intent intent = new Intent(activity, RealSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        MultiWindowManager.getInstance().addIntent(intent);

        activity.startActivity(intent);
        activity.finish();
    }
}
