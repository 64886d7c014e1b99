package com.solvito.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import unnamed.CalendarFactory;

/**
 * A date with a granularity: the window of time it stands for is its day, its month, its year,
 * or any time at all. Comparisons are made between windows.
 */
public class FlexibleDate implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Any granularity other than month, year or anytime is treated as a day window.
     */
    public static final int GRANULARITY_DAY = 0;
    public static final int GRANULARITY_MONTH = 1;
    public static final int GRANULARITY_YEAR = 3;
    public static final int GRANULARITY_ANYTIME = 8;

    private static CalendarFactory calendarFactory;

    private final Date date;
    private final int granularity;

    public FlexibleDate(Date date, int granularity) {
        // Date is mutable, so the value is copied in here and copied out again by getDate.
        this.date = new Date(date.getTime());
        this.granularity = granularity;
    }

    /** Sets where the calendars that the windows are worked out with come from. */
    public static void setCalendarFactory(CalendarFactory factory) {
        calendarFactory = factory;
    }

    private static Calendar newCalendar() {
        return calendarFactory != null ? calendarFactory.create() : Calendar.getInstance();
    }

    /**
     * Windows are worked out with whatever calendar the factory gives at call time. Changing the
     * factory can change later comparisons of the same dates.
     */
    public Calendar getCalendar() {
        Calendar calendar = newCalendar();
        calendar.setTime(date);
        return calendar;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    private boolean isAnytime() {
        return granularity == GRANULARITY_ANYTIME;
    }

    /** The first instant of the window. */
    private long windowStart() {
        if (isAnytime()) {
            // The anytime window spans every long. It therefore matches every date and contains
            // every other window.
            return Long.MIN_VALUE;
        }
        Calendar calendar = getCalendar();
        if (granularity == GRANULARITY_YEAR) {
            // With the month at its minimum and the day at 1, a year window starts on January 1 at
            // midnight.
            calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
        }
        if (granularity == GRANULARITY_YEAR || granularity == GRANULARITY_MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        DateUtils.clearTime(calendar);
        return calendar.getTimeInMillis();
    }

    /** The last instant of the window. */
    private long windowEnd() {
        if (isAnytime()) {
            return Long.MAX_VALUE;
        }
        Calendar calendar = getCalendar();
        // The end is the next window's start minus 1 ms. For example, the March window ends at
        // April 1 00:00 minus 1 ms.
        calendar.setTimeInMillis(windowStart());
        if (granularity == GRANULARITY_YEAR) {
            calendar.add(Calendar.YEAR, 1);
        } else if (granularity == GRANULARITY_MONTH) {
            calendar.add(Calendar.MONTH, 1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis() - 1;
    }

    /** True when the date falls inside this window. */
    public boolean matches(Date other) {
        long time = other.getTime();
        return time >= windowStart() && time <= windowEnd();
    }

    /** True when the other window lies wholly inside this one. */
    public boolean matches(FlexibleDate other) {
        // A day is never matched by a date of a narrower window. A month matches each of its days,
        // but a day does not match its month.
        return other.windowStart() >= windowStart() && other.windowEnd() <= windowEnd();
    }

    /** True when the other date has this granularity and the same window. */
    public boolean matchesSpecified(FlexibleDate other) {
        return granularity == other.granularity && matches(other);
    }

    public boolean endsBefore(Date other) {
        return windowEnd() < other.getTime();
    }

    /** True when this window is over before the other one begins. */
    public boolean endsBefore(FlexibleDate other) {
        return windowEnd() < other.windowStart();
    }

    public boolean endsAfter(Date other) {
        return windowEnd() > other.getTime();
    }

    public boolean startsBefore(Date other) {
        return windowStart() < other.getTime();
    }

    public boolean startsBefore(FlexibleDate other) {
        return windowStart() < other.windowStart();
    }

    public boolean startsAfter(Date other) {
        return windowStart() > other.getTime();
    }

    /** True when this window begins after the other one is over. */
    public boolean startsAfter(FlexibleDate other) {
        return windowStart() > other.windowEnd();
    }

    @Override
    public int hashCode() {
        long start = windowStart();
        // Equal dates share both granularity and window start, so their hashes agree.
        return 31 * granularity + (int) (start ^ (start >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FlexibleDate && matchesSpecified((FlexibleDate) o);
    }
}
