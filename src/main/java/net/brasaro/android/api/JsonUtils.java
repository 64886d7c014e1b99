package net.brasaro.android.api;

import org.codehaus.jackson.d;

public final class JsonUtils {

    /**
     * Returns null when the field is absent, so callers can tell a missing field from an empty
     * one.
     */
    public static String getString(d node, String fieldName) {
        d child = node.c(fieldName);
        return child == null ? null : child.h();
    }

    /**
     * Reads the field as text and parses it. A missing field or text that is not an integer yields
     * 0, for example "12" gives 12 and "12a" gives 0.
     */
    public static int getParsedInt(d node, String fieldName) {
        String intText = getString(node, fieldName);
        int intValue = 0;
        if (intText != null) {
            try {
                intValue = Integer.parseInt(intText);
            }
            catch (NumberFormatException e) {
                // unparsable text yields 0
            }
        }
        return intValue;
    }

    /**
     * A missing field yields 0, the same as a stored zero.
     */
    public static int getInt(d node, String fieldName) {
        d child = node.c(fieldName);
        return child == null ? 0 : child.l();
    }

    /**
     * A missing field yields 0.0.
     */
    public static double getDouble(d node, String fieldName) {
        d child = node.c(fieldName);
        return child == null ? 0 : child.n();
    }

    /**
     * A missing field yields false.
     */
    public static boolean getBoolean(d node, String fieldName) {
        d child = node.c(fieldName);
        return child == null ? false : child.j();
    }

    /**
     * Extracts an array of strings from the child field.
     *
     * @param node The node to extract strings from
     * @param fieldName the name of the child field
     * @return the strings, or null if the field is missing or not an array
     */
    public static String[] getStringArray(d node, String fieldName) {
        d child = node.c(fieldName);

        if (child == null || !child.a()) {
            return null;
        }

        // The array length is taken from the child, so each slot is filled once by the loop.
        String[] array = new String[child.u()];
        for (int p = 0, count = child.u(); p < count; p++) {
            array[p] = child.a(p).t();
        }

        return array;
    }

}
