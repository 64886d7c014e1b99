/*
 * Tests FlexibleDate, which widens a date to a window set by its granularity. A month date made
 * from 15 March covers all of March, a year date covers its whole year, and an anytime date
 * matches everything. matches takes either a Date or a FlexibleDate and checks containment.
 * matchesSpecified also needs the granularity to agree, and the edge checks compare the window's
 * first or last instant.
 */
package com.solvito.util;

import static com.solvito.util.DateUtilsTest.utc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CalendarFactory;

public class FlexibleDateTest {

    @BeforeClass
    public static void utcCalendars() {
        // Set once for the class so that every FlexibleDate builds its window in UTC, matching the
        // instants from the utc helper.
        FlexibleDate.setCalendarFactory(new CalendarFactory() {
            @Override
            public Calendar create() {
                return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            }
        });
    }

    private static FlexibleDate day(int month, int day) {
        // A day window built at noon, covering that whole UTC day.
        return new FlexibleDate(utc(2026, month, day, 12), FlexibleDate.GRANULARITY_DAY);
    }

    @Test
    public void windowsMatchTheirWholeSpan() {
        FlexibleDate march = new FlexibleDate(utc(2026, 2, 15, 12), FlexibleDate.GRANULARITY_MONTH);
        assertTrue(march.matches(utc(2026, 2, 1, 0)));
        assertTrue(march.matches(utc(2026, 2, 31, 23)));
        assertFalse(march.matches(utc(2026, 3, 1, 0)));
        assertTrue(march.matches(day(2, 20)));
        // Containment runs one way: a day inside March matches the month, but the day does not
        // contain the month.
        assertFalse(day(2, 20).matches(march));

        FlexibleDate year = new FlexibleDate(utc(2026, 6, 1, 0), FlexibleDate.GRANULARITY_YEAR);
        assertTrue(year.matches(march));
        assertFalse(year.matches(utc(2027, 0, 1, 0)));

        FlexibleDate anytime = new FlexibleDate(utc(2026, 0, 1, 0), FlexibleDate.GRANULARITY_ANYTIME);
        assertTrue(anytime.matches(year));
        assertTrue(anytime.matches(utc(1999, 0, 1, 0)));
    }

    @Test
    public void matchesSpecifiedNeedsTheSameGranularity() {
        FlexibleDate march = new FlexibleDate(utc(2026, 2, 15, 12), FlexibleDate.GRANULARITY_MONTH);
        assertTrue(march.matchesSpecified(new FlexibleDate(utc(2026, 2, 2, 0), FlexibleDate.GRANULARITY_MONTH)));
        assertFalse(march.matchesSpecified(day(2, 15)));
        // Month dates built from 15 and 30 March hash alike, so the hash follows the window and
        // not the day it was built from.
        assertEquals(march.hashCode(), new FlexibleDate(utc(2026, 2, 30, 0), FlexibleDate.GRANULARITY_MONTH).hashCode());
    }

    @Test
    public void beforeAndAfterCompareWindowEdges() {
        FlexibleDate march = new FlexibleDate(utc(2026, 2, 15, 12), FlexibleDate.GRANULARITY_MONTH);
        // endsBefore checks the window's end: March ends before 1 April, but not before 31 March,
        // whose day lies inside it.
        assertTrue(march.endsBefore(day(3, 1)));
        assertFalse(march.endsBefore(day(2, 31)));
        // day(1, 28) is 28 February, before March starts; day(2, 1) starts with March, so March
        // does not start after it.
        assertTrue(march.startsAfter(day(1, 28)));
        assertFalse(march.startsAfter(day(2, 1)));
        assertTrue(march.startsBefore(day(2, 2)));
        // The comparison is strict: a window that starts at midnight on 1 March does not start
        // before that same instant.
        assertFalse(march.startsBefore(utc(2026, 2, 1, 0)));
        // March ends after 22:00 on 31 March but not after midnight on 1 April, the first instant
        // outside it.
        assertTrue(march.endsAfter(utc(2026, 2, 31, 22)));
        assertFalse(march.endsAfter(utc(2026, 3, 1, 0)));
    }
}
