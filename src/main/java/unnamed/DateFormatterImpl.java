/*
 * Implements DateFormatter2 by passing the call to the static DateFormatter.formatByType, so
 * callers can depend on an interface.
 */
package unnamed;

import com.solvito.android.dateFormatter.DateFormatType;

import java.util.Date;

public final class DateFormatterImpl implements DateFormatter2 {
    @Override
    public final String formatDate(DateFormatType type, Date date) {
        return DateFormatter.formatByType(type, date);
    }
}
