// Stand-in for the AdX tracking SDK (obfuscated com.AdX.tag.a): keeps every tag call it is sent, one text line each.
package com.AdX.tag;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class a {

    public static final List<String> sent = new ArrayList<String>();

    public static void a(Context context, String event, String data, String currency) {
        sent.add(event + "|" + data + "|" + currency);
    }

    public static void a(Context context, String category, String action, String label, String value) {
        sent.add(category + "|" + action + "|" + label + "|" + value);
    }

    public static void a(Context context, boolean upgrade, int logLevel) {
        sent.add("start|" + upgrade + "|" + logLevel);
    }

    /** The install referrer; the stand-in has none. */
    public static String a(Context context, int index) {
        return "";
    }

    public static void b(Context context) {
        sent.add("begin");
    }

    public static void a(String name, int value) {
        sent.add(name + "=" + value);
    }

    public static void a(int send) {
        sent.add("send " + send);
    }

    public static void a(String value) {
        sent.add(value);
    }

    public static void a(int index, String value) {
        sent.add(index + "=" + value);
    }

    public static void a(String value, float multiplier, int index) {
        sent.add(value + "*" + multiplier + "@" + index);
    }
}
