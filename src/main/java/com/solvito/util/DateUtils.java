package com.solvito.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Calendar-day arithmetic on dates.
 */
public class DateUtils {
    /**
     * Every UTC day has exactly this length. dayNumber only divides UTC midnights by it.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    /** Which ends of a range count as inside it. */
    public enum Boundaries {
        INCLUSIVE_INCLUSIVE, INCLUSIVE_EXCLUSIVE, EXCLUSIVE_INCLUSIVE, EXCLUSIVE_EXCLUSIVE
    }

    /**
     * Calendar days from start to end in the default time zone: the 3rd to the 10th gives 7.
     * With inclusive the end day counts too, giving 8.
     */
    public static long dayCountBetween(Date start, Date end, boolean inclusive) {
        return dayCountBetween(start, end, TimeZone.getDefault(), inclusive);
    }

    /** Calendar days from start to end in the given time zone; negative when end is earlier. */
    public static long dayCountBetween(Date start, Date end, TimeZone zone, boolean inclusive) {
        Calendar calendar = Calendar.getInstance(zone);
        long days = dayNumber(calendar, end) - dayNumber(calendar, start);
        return inclusive ? days + 1 : days;
    }

    public static long daysBetween(Date start, Date end, TimeZone zone, boolean inclusive) {
        return dayCountBetween(start, end, zone, inclusive);
    }

    /** Calendar days from start to end in the time zone of the given calendar. */
    public static long daysBetween(Calendar calendar, Date start, Date end) {
        // The calendar's time is overwritten. It is left set to start, because start is read last.
        return dayNumber(calendar, end) - dayNumber(calendar, start);
    }

    /** The day's number counted from the epoch, taken from the date's fields in the calendar's zone. */
    private static long dayNumber(Calendar calendar, Date date) {
        calendar.setTime(date);
        // The date is rebuilt as UTC midnight so that a 23- or 25-hour local day does not shift
        // the count. Each result is then an exact multiple of a day.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return Math.floorDiv(utc.getTimeInMillis(), MILLIS_PER_DAY);
    }

    /** Midnight at the start of the date's day in the given time zone. */
    public static Date startOfDay(Date date, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(date);
        clearTime(calendar);
        return calendar.getTime();
    }

    /** Midnight at the start of today in the default time zone. */
    public static Date today() {
        return startOfDay(new Date(), TimeZone.getDefault());
    }

    /**
     * The scratch calendar's zone decides what a day or month is, and the calendar is left holding
     * the result.
     */
    public static Date addToDate(Calendar scratch, Date date, int field, int amount) {
        scratch.setTime(date);
        scratch.add(field, amount);
        return scratch.getTime();
    }

    public static Date add(Calendar scratch, Date date, int field, int amount) {
        return addToDate(scratch, date, field, amount);
    }

    public static Date addDays(Date date, int days) {
        // Uses the default zone. Adding days keeps the wall-clock time across a daylight-saving
        // change.
        return addToDate(Calendar.getInstance(), date, Calendar.DAY_OF_MONTH, days);
    }

    public static boolean isSameDay(Date first, Date second) {
        return isSameDay(first, second, Calendar.getInstance());
    }

    /** True when both dates fall on one calendar day in the calendar's time zone. */
    public static boolean isSameDay(Date first, Date second, Calendar calendar) {
        return dayNumber(calendar, first) == dayNumber(calendar, second);
    }

    /** The same wall-clock time (as read in the default time zone) in the given time zone. */
    public static Date convertToTimeZone(Date date, TimeZone zone) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar target = Calendar.getInstance(zone);
        // clear() stops fields of the current time from carrying over. Milliseconds are set apart
        // from the rest because set() has no millisecond argument.
        target.clear();
        target.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH),
                local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
        target.set(Calendar.MILLISECOND, local.get(Calendar.MILLISECOND));
        return target.getTime();
    }

    /**
     * The first half of the Boundaries name is for start and the second for end. With
     * INCLUSIVE_EXCLUSIVE, a date equal to end is outside.
     */
    public static boolean isWithin(Date date, Date start, Date end, Boundaries boundaries) {
        int fromStart = date.compareTo(start);
        int toEnd = date.compareTo(end);
        switch (boundaries) {
            case INCLUSIVE_INCLUSIVE:
                return fromStart >= 0 && toEnd <= 0;
            case INCLUSIVE_EXCLUSIVE:
                return fromStart >= 0 && toEnd < 0;
            case EXCLUSIVE_INCLUSIVE:
                return fromStart > 0 && toEnd <= 0;
            // Covers EXCLUSIVE_EXCLUSIVE. A null boundaries value throws NullPointerException at
            // the switch.
            default:
                return fromStart > 0 && toEnd < 0;
        }
    }

    /**
     * Changes the calendar in place and leaves its date fields as they were.
     */
    static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
