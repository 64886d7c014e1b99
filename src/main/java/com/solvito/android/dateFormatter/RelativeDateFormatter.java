/*
 * Joins a short weekday with a style-formatted date. The weekday comes from a helper that takes no
 * locale argument.
 */
package com.solvito.android.dateFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public final class RelativeDateFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // Formatted once and reused by both branches below.
        final String string = unnamed.DateFormatter.formatShortWeekday(date);
        // Most locales get 'weekday MEDIUM-date'. ja, zh and ko get 'LONG-date (weekday)', with
        // the weekday moved to the end in parentheses.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh") && !currentLocale.getLanguage().equalsIgnoreCase("ko") ?
                string + " " + unnamed.DateFormatter.formatWithStyle(SimpleDateFormat.MEDIUM, date, currentLocale) :
                unnamed.DateFormatter.formatWithStyle(SimpleDateFormat.LONG, date, currentLocale) + " (" + string + ")";
    }
}
