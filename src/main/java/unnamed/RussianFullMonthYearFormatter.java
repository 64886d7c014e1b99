package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Month and year for Russian, with the full month name in its stand-alone (nominative) form.
 */
final class RussianFullMonthYearFormatter implements DateFormatter3
{
    private final Locale locale;

    RussianFullMonthYearFormatter(Locale locale)
    {
        this.locale = locale;
    }

    @Override
    public final String format(Date date, TimeZone timeZone)
    {
        // "LLLL" gives the stand-alone full month name. "MMMM" would give the form used inside a
        // full date.
        SimpleDateFormat format = new SimpleDateFormat("LLLL yyyy", locale);
        // A new SimpleDateFormat is made per call, because the time zone varies and instances are
        // not thread-safe.
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
