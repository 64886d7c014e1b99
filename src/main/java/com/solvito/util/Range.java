package com.solvito.util;

/**
 * A run of whole numbers: a start and a length.
 */
public class Range {
    private final int start;
    private final int length;

    public Range(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    /** True when the value lies from the start up to, not including, start + length. */
    public boolean contains(int value) {
        // Range(5, 3) holds 5, 6 and 7. A length of zero or less holds nothing.
        return value >= start && value < start + length;
    }

    @Override
    public String toString() {
        // Printed half-open, so Range(5, 3) prints as [5, 8).
        return "[" + start + ", " + (start + length) + ")";
    }
}
