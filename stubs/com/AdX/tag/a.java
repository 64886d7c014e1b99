// Stand-in for the AdX tracking SDK (obfuscated com.AdX.tag.a): takes every tag call and sends nothing.
package com.AdX.tag;

import android.content.Context;

public final class a {

    public static void a(Context context, String event, String data, String currency) {
    }

    public static void a(Context context, String category, String action, String label, String value) {
    }

    public static void a(Context context, boolean upgrade, int logLevel) {
    }

    /** The install referrer; the stand-in has none. */
    public static String a(Context context, int index) {
        return "";
    }

    public static void b(Context context) {
    }

    public static void a(String name, int value) {
    }

    public static void a(int send) {
    }

    public static void a(String value) {
    }

    public static void a(int index, String value) {
    }

    public static void a(String value, float multiplier, int index) {
    }
}
