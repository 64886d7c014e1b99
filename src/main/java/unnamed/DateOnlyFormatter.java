/*
 * Formats dates as year-month-day strings computed in UTC, so the printed day does not depend on
 * the device's time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.brasaro.android.api.socialskyscanner.DateStringFormatter;

public final class DateOnlyFormatter implements DateStringFormatter {
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public DateOnlyFormatter() {
        // Without this the default zone applies; for example, 23:30 UTC in a UTC+2 zone would
        // print as the following day.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public String format(Date date) {
        return formatter.format(date);
    }
}
