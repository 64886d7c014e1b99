/*
 * Formats weekday, day, month and year, choosing the pattern by language first and then by an
 * exact Locale.US match.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;


public final class FullDateFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // Language tests ignore case. A locale must equal Locale.US to get 'EEE MMM d yyyy', so
        // en_GB falls through to the day-first 'EEE d MMM yyyy'.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh") ?
                (currentLocale.getLanguage().equalsIgnoreCase("ko") ? unnamed.DateFormatter.formatWithPatternLocale("yyyy년 MMMM d일 (EEE)", date, currentLocale) :
                        (currentLocale.equals(Locale.US) ? unnamed.DateFormatter.formatWithPatternLocale("EEE MMM d yyyy", date, currentLocale) :
                                unnamed.DateFormatter.formatWithPatternLocale("EEE d MMM yyyy", date, currentLocale))) :
                unnamed.DateFormatter.formatWithPatternLocale("yyyy年MMMMd日(EEE)", date, currentLocale);
    }
}
