// Stand-in for the Millennial Media SDK: initialize only records that it ran.
package com.millennialmedia.android;

import android.content.Context;

public final class MMSDK {

    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
