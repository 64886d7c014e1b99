/*
 * Formats the time as two-digit 24-hour 'HH:mm' and does not use the locale argument.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;


public final class TwentyFourHourTimeFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        return unnamed.DateFormatter.formatWithPattern("HH:mm", date);
    }
}
