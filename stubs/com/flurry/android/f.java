// Stand-in for the Flurry analytics agent (obfuscated entry class f): takes its settings and sessions and sends nothing.
package com.flurry.android;

import android.content.Context;

public final class f {

    public static void a(boolean enabled) {
    }

    public static void a(Context context, String key) {
    }

    public static void a(Context context) {
    }

    /** Ends the context's session. */
    public static void b(Context context) {
    }
}
