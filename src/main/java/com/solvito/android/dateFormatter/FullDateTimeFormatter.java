/*
 * Uses the same locale selection as the full-date formatter, with a 24-hour 'HH:mm' time appended
 * to each pattern.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;


public final class FullDateTimeFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // The tests run in this order: ja or zh, then ko, then exact Locale.US, then the day-first
        // default. HH keeps 14:05 as 14:05 in every branch.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh") ?
                (currentLocale.getLanguage().equalsIgnoreCase("ko") ? unnamed.DateFormatter.formatWithPatternLocale("yyyy년 MMMM d일 (EEE) HH:mm", date, currentLocale) :
                        (currentLocale.equals(Locale.US) ? unnamed.DateFormatter.formatWithPatternLocale("EEE MMM d yyyy HH:mm", date, currentLocale) :
                                unnamed.DateFormatter.formatWithPatternLocale("EEE d MMM yyyy HH:mm", date, currentLocale))) :
                unnamed.DateFormatter.formatWithPatternLocale("yyyy年MMMMd日(EEE) HH:mm", date, currentLocale);
    }
}
