package net.brasaro.android.api;

import org.codehaus.jackson.JsonNode;

public final class JsonUtils {

    /**
     * Returns null when the field is absent, so callers can tell a missing field from an empty
     * one.
     */
    public static String getString(JsonNode node, String fieldName) {
        JsonNode child = node.get(fieldName);
        return child == null ? null : child.getTextValue();
    }

    /**
     * Reads the field as text and parses it. A missing field or text that is not an integer yields
     * 0, for example "12" gives 12 and "12a" gives 0.
     */
    public static int getParsedInt(JsonNode node, String fieldName) {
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
    public static int getInt(JsonNode node, String fieldName) {
        JsonNode child = node.get(fieldName);
        return child == null ? 0 : child.getIntValue();
    }

    /**
     * A missing field yields 0.0.
     */
    public static double getDouble(JsonNode node, String fieldName) {
        JsonNode child = node.get(fieldName);
        return child == null ? 0 : child.getDoubleValue();
    }

    /**
     * A missing field yields false.
     */
    public static boolean getBoolean(JsonNode node, String fieldName) {
        JsonNode child = node.get(fieldName);
        return child == null ? false : child.getBooleanValue();
    }

    /**
     * Extracts an array of strings from the child field.
     *
     * @param node The node to extract strings from
     * @param fieldName the name of the child field
     * @return the strings, or null if the field is missing or not an array
     */
    public static String[] getStringArray(JsonNode node, String fieldName) {
        JsonNode child = node.get(fieldName);

        if (child == null || !child.isArray()) {
            return null;
        }

        // The array length is taken from the child, so each slot is filled once by the loop.
        String[] array = new String[child.size()];
        for (int p = 0, count = child.size(); p < count; p++) {
            array[p] = child.get(p).asText();
        }

        return array;
    }

}
