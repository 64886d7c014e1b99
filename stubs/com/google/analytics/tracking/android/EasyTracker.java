// Stand-in for Google Analytics v2's EasyTracker: keeps the activities that are started and not yet stopped.
package com.google.analytics.tracking.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class EasyTracker {

    private static final EasyTracker instance = new EasyTracker();

    public final List<Activity> started = new ArrayList<Activity>();

    public static EasyTracker getInstance() {
        return instance;
    }

    public void activityStart(Activity activity) {
        started.add(activity);
    }

    public void activityStop(Activity activity) {
        started.remove(activity);
    }
}
