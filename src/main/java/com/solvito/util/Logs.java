package com.solvito.util;

import android.util.Log;

/**
 * Log tags and log calls shared by the library and the app.
 */
public class Logs {
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Builds a log tag from an area and a class's simple name, cut to the 23 characters that
     * android.util.Log accepts.
     */
    public static String buildTag(String area, Class<?> type) {
        // Tags longer than 23 characters are cut at the end. A long class name can lose its tail,
        // and two classes can then share a tag.
        String tag = area + "/" + type.getSimpleName();
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
