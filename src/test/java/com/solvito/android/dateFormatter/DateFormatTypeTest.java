/*
 * Checks that DateFormatter.formatByType renders one fixed instant, 15:07 UTC on 5 March 2026, for
 * several DateFormatType values. The day-month order and the twelve- or twenty-four-hour form come
 * from the default locale. Each case sets that locale just before formatting, and the After method
 * restores the locale saved in setUp.
 */
package com.solvito.android.dateFormatter;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.DateFormatter;

public class DateFormatTypeTest {
    private Locale savedLocale;
    private Date date;

    @Before
    public void setUp() {
        savedLocale = Locale.getDefault();
        // The formatter's zone is pinned to UTC, the zone the calendar below builds the date in,
        // so the expected 15:07 holds on any machine.
        DateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // set() leaves seconds and milliseconds alone, so clearing first makes the date exactly
        // 15:07:00.000.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, 5, 15, 7);
        date = calendar.getTime();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(savedLocale);
    }

    private String format(Locale locale, DateFormatType type) {
        Locale.setDefault(locale);
        return DateFormatter.formatByType(type, date);
    }

    @Test
    public void dayMonthOrderFollowsTheLocale() {
        assertEquals("Mar, 5", format(Locale.US, DateFormatType.DateFormatTypeDM));
        assertEquals("5 Mar", format(Locale.UK, DateFormatType.DateFormatTypeDM));
        assertEquals("3月5日", format(Locale.JAPAN, DateFormatType.DateFormatTypeDM));
        assertEquals("Thu 5 Mar", format(Locale.UK, DateFormatType.DateFormatTypeNDM));
    }

    @Test
    public void timesAndUnregisteredTypes() {
        assertEquals("15:07", format(Locale.UK, DateFormatType.TwentyFourHourTimeFormat));
        assertEquals("3:07<r>PM</r>", format(Locale.US, DateFormatType.TwelveHourTimeFormat));
        // The test expects null, not a string, for DateFormatTypeY.
        assertEquals(null, format(Locale.UK, DateFormatType.DateFormatTypeY));
    }
}
