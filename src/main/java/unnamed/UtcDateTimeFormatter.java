/*
 * Formats dates as date-time strings in UTC with no zone suffix; for example, midnight UTC prints
 * as the date followed by T00:00:00.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import net.brasaro.android.api.socialskyscanner.DateStringFormatter;

public final class UtcDateTimeFormatter implements DateStringFormatter {
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public UtcDateTimeFormatter() {
        // Setting UTC keeps the output independent of the device zone, even though the string
        // carries no offset.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public String format(Date date) {
        return formatter.format(date);
    }
}
