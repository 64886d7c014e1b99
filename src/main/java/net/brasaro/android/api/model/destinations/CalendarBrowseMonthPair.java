/*
 * Holds two ints as a value key: the constructor stores year in first and month in second, and
 * equals and hashCode use both fields.
 */
package net.brasaro.android.api.model.destinations;

/**
 * Represents a current month and next month
 */
public final class CalendarBrowseMonthPair {
    private int second;
    private int first;

    public CalendarBrowseMonthPair(int year, int month) {
        this.first = year;
        this.second = month;
    }

    public final int getSecond() {
        return second;
    }

    public final int getFirst() {
        return first;
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarBrowseMonthPair that = (CalendarBrowseMonthPair) o;

        if (second != that.second) return false;
        if (first != that.first) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier hash, so first 3 and second 7 give 31*3+7 = 100; pairs that
        // are equal always share a hash.
        int result = first;
        result = 31 * result + second;
        return result;
    }

    @Override
    public final String toString() {
        return "CalendarBrowseMonthPair (" + first +
                ", " + second +
                ")";
    }
}
