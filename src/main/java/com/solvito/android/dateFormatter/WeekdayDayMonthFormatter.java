/*
 * Formats weekday, day and month, choosing by language first and then by an exact Locale.US match.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;


public final class WeekdayDayMonthFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // ja and zh use the kanji form with the weekday in parentheses, and ko uses the Hangul
        // suffix. Only an exact Locale.US gets 'EEE MMM, d', and the rest get 'EEE d MMM'.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh") ?
                (currentLocale.getLanguage().equalsIgnoreCase("ko") ? unnamed.DateFormatter.formatWithPatternLocale("MMMM d일 (EEE)", date, currentLocale) :
                        (currentLocale.equals(Locale.US) ? unnamed.DateFormatter.formatWithPatternLocale("EEE MMM, d", date, currentLocale) :
                                unnamed.DateFormatter.formatWithPatternLocale("EEE d MMM", date, currentLocale))) :
                unnamed.DateFormatter.formatWithPatternLocale("MMMMd日(EEE)", date, currentLocale);
    }
}
