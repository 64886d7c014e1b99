/*
 * Formats a date as day and month. It picks one pattern from the locale and passes it, with the
 * date and locale, to the shared pattern helper.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;


public final class DayMonthFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // Japanese and Chinese share the kanji pattern and Korean adds its own suffix. Only a
        // locale equal to Locale.US puts the month first with a comma, so en_GB or plain en get 'd
        // MMM'.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh") ?
                (currentLocale.getLanguage().equalsIgnoreCase("ko") ? unnamed.DateFormatter.formatWithPatternLocale("MMMM d일", date, currentLocale) :
                        (currentLocale.equals(Locale.US) ? unnamed.DateFormatter.formatWithPatternLocale("MMM, d", date, currentLocale) :
                                unnamed.DateFormatter.formatWithPatternLocale("d MMM", date, currentLocale))) :
                unnamed.DateFormatter.formatWithPatternLocale("MMMMd日", date, currentLocale);
    }
}
