/*
 * Checks DateUtils day arithmetic and comparisons in UTC, so the results do not depend on the
 * machine's zone. The utc helper builds instants from a zero-based month and a whole hour, and
 * FlexibleDateTest reuses it. Day counts go by calendar days, not by 24-hour spans. The Boundaries
 * value decides which ends isWithin includes, and convertToTimeZone keeps the clock reading while
 * changing the zone.
 */
package com.solvito.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * month is Calendar's zero-based index, so 2 is March; clear() drops the current seconds and
     * milliseconds, so equal arguments always give equal dates.
     */
    static Date utc(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance(UTC);
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }

    @Test
    public void dayCountsCalendarDaysWhateverTheHour() {
        // The two instants are 146 hours apart, just over six days, yet the count is 7 because 3
        // to 10 March spans seven calendar days. With the flag true both ends count, giving 8.
        assertEquals(7, DateUtils.dayCountBetween(utc(2026, 2, 3, 23), utc(2026, 2, 10, 1), UTC, false));
        assertEquals(8, DateUtils.dayCountBetween(utc(2026, 2, 3, 23), utc(2026, 2, 10, 1), UTC, true));
        // daysBetween is signed: the later date given first yields -2.
        assertEquals(-2, DateUtils.daysBetween(Calendar.getInstance(UTC), utc(2026, 2, 5, 0), utc(2026, 2, 3, 0)));
        // Across a year end and a leap day
        assertEquals(366, DateUtils.dayCountBetween(utc(2027, 11, 31, 12), utc(2028, 11, 31, 12), UTC, false));
    }

    @Test
    public void sameDayAndWithinBoundaries() {
        Calendar utcCalendar = Calendar.getInstance(UTC);
        // Midnight and 23:00 on one UTC day are the same day, while 23:00 and the next midnight,
        // only an hour apart, are not.
        assertTrue(DateUtils.isSameDay(utc(2026, 0, 1, 0), utc(2026, 0, 1, 23), utcCalendar));
        assertFalse(DateUtils.isSameDay(utc(2026, 0, 1, 23), utc(2026, 0, 2, 0), utcCalendar));

        Date start = utc(2026, 0, 1, 0);
        Date end = utc(2026, 0, 10, 0);
        assertTrue(DateUtils.isWithin(start, start, end, DateUtils.Boundaries.INCLUSIVE_INCLUSIVE));
        assertTrue(DateUtils.isWithin(end, start, end, DateUtils.Boundaries.INCLUSIVE_INCLUSIVE));
        assertFalse(DateUtils.isWithin(end, start, end, DateUtils.Boundaries.INCLUSIVE_EXCLUSIVE));
        assertFalse(DateUtils.isWithin(start, start, end, DateUtils.Boundaries.EXCLUSIVE_INCLUSIVE));
        assertFalse(DateUtils.isWithin(utc(2026, 0, 11, 0), start, end, DateUtils.Boundaries.INCLUSIVE_INCLUSIVE));
    }

    @Test
    public void convertKeepsTheWallClockTime() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // New York is behind UTC, so local midnight on 1 June is a later instant than UTC
            // midnight. The expected result is UTC midnight, showing the clock reading is kept and
            // only the zone changes. The default zone is restored in finally.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            Calendar local = Calendar.getInstance();
            local.clear();
            local.set(2026, 5, 1, 0, 0);
            assertEquals(utc(2026, 5, 1, 0), DateUtils.convertToTimeZone(local.getTime(), UTC));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
