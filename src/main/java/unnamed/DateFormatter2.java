/*
 * Formats a Date according to a DateFormatType; DateFormatterImpl implements it.
 */
package unnamed;

import com.solvito.android.dateFormatter.DateFormatType;

import java.util.Date;

public interface DateFormatter2 {
    String formatDate(DateFormatType type, Date date);
}
