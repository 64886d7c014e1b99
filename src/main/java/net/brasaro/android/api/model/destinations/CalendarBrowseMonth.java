package net.brasaro.android.api.model.destinations;

import com.solvito.util.Range;

/**
 * Represents the extent of a browse month
 * <p/>
 * e.g. the 6th to the 18th
 */
public final class CalendarBrowseMonth {
    private Range range;

    /**
     * Both days are inclusive, so 6 to 18 gives a range starting at 6 with length 13.
     */
    public CalendarBrowseMonth(int startDay, int endDay) {
        this.range = new Range(startDay, endDay - startDay + 1);
    }

    public final Range getRange() {
        return range;
    }

    @Override
    public final String toString() {
        // Prints start and length, not start and end day.
        return "CalendarBrowseMonth with range " + range.getStart() + "-" + range.getLength();
    }
}
