/*
 * Turns a date into text for the given time zone.
 */
package unnamed;

import java.util.Date;
import java.util.TimeZone;

public interface DateFormatter3
{
    String format(Date date, TimeZone timeZone);
}
