package unnamed;

import java.util.Calendar;
import java.util.Date;

import com.solvito.util.DateUtils;

/**
 * Calendars and dates in the default time zone. now() and the calendar methods give a new calendar
 * set to the current instant; today() and getToday() give midnight at the start of today.
 */
public final class CalendarUtils {

    public static Calendar newCalendar() {
        // A new instance on each call, in the default zone and locale, so callers may change it
        // freely.
        return Calendar.getInstance();
    }

    public static Calendar getCalendar() {
        return newCalendar();
    }

    public static Calendar createCalendar() {
        return newCalendar();
    }

    public static Calendar calendar() {
        return newCalendar();
    }

    public static Calendar now() {
        return newCalendar();
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date currentDate() {
        return getCurrentDate();
    }

    public static Date today() {
        // Midnight at the start of today, unlike getCurrentDate, which keeps the time of day.
        return DateUtils.today();
    }

    public static Date getToday() {
        return today();
    }

    /** Clears the time of day, leaving midnight of the calendar's date. */
    public static void normalize(Calendar calendar) {
        // HOUR_OF_DAY rather than HOUR, so 14:30:15.500 becomes 00:00:00.000 and not noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
