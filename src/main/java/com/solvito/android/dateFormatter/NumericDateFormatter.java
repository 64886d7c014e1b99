/*
 * Formats with a platform date style instead of a pattern: MEDIUM for most locales, and LONG for
 * Japanese, Chinese and Korean.
 */
package com.solvito.android.dateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public final class NumericDateFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // MEDIUM and LONG are the DateFormat style constants, which SimpleDateFormat inherits.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh")
            && !currentLocale.getLanguage().equalsIgnoreCase("ko") ?
                unnamed.DateFormatter.formatWithStyle(SimpleDateFormat.MEDIUM, date, currentLocale) : unnamed.DateFormatter.formatWithStyle(SimpleDateFormat.LONG, date, currentLocale);
    }
}
