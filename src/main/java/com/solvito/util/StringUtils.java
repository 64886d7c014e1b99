package com.solvito.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String helpers.
 */
public class StringUtils {

    /** True for null, empty or white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** Rounds a decimal number given as text to the given number of decimals (half up). */
    public static String formatRounded(String number, int decimals) {
        // "2.5" with 0 decimals gives "3", and "-2.5" gives "-3". Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(number.trim()).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
