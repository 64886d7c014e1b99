// Stand-in for the Flurry analytics agent (obfuscated entry class f): keeps the settings and sessions it is sent.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class f {

    static boolean logEnabled;
    static String apiKey;
    static final List<Context> sessions = new ArrayList<Context>();

    public static void a(boolean enabled) {
        logEnabled = enabled;
    }

    public static void a(Context context, String key) {
        apiKey = key;
        sessions.add(context);
    }

    public static void a(Context context) {
        sessions.add(context);
    }

    /** Ends the context's session. */
    public static void b(Context context) {
        sessions.remove(context);
    }
}
