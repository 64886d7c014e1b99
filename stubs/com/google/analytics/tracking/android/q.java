// Stand-in for Google Analytics v2's GoogleAnalytics (obfuscated q): makes trackers and keeps the default one.
package com.google.analytics.tracking.android;

import android.content.Context;

public final class q {

    private static q instance;

    private af defaultTracker;

    public static synchronized q a(Context context) {
        if (instance == null) {
            instance = new q();
        }
        return instance;
    }

    public af a(String trackingId) {
        return new af(trackingId);
    }

    public void a(af tracker) {
        defaultTracker = tracker;
    }

    public af a() {
        return defaultTracker;
    }
}
