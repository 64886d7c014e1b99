package com.solvito.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** Appends nulls to the list until it holds size items. */
    public static <T> void padWithNulls(List<T> list, int size) {
        // Nothing is removed when the list already holds size items or more.
        while (list.size() < size) {
            list.add(null);
        }
    }
}
