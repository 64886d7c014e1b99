// Stand-in for the Flurry agent (obfuscated f): keeps the log flag, the API key and the sessions started.
package com.flurry.android;

import android.content.Context;

public final class f {

    public static boolean logEnabled;
    public static String apiKey;
    public static int sessions;

    public static void a(boolean enabled) {
        logEnabled = enabled;
    }

    public static void a(Context context, String key) {
        apiKey = key;
        sessions++;
    }

    public static void a(Context context) {
        sessions++;
    }

    /** Ends a session. */
    public static void b(Context context) {
        sessions--;
    }
}
