package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;

import unnamed.DateFormatUtils;

public final class WeekdayDayMonthFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // The Korean and CJK patterns put the weekday in parentheses after the date; the US
        // pattern puts a comma after the month.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh") ?
                (currentLocale.getLanguage().equalsIgnoreCase("ko") ? DateFormatUtils.formatWithPatternLocale("MMMM d일 (EEE)", date, currentLocale) :
                        (currentLocale.equals(Locale.US) ? DateFormatUtils.formatWithPatternLocale("EEE MMM, d", date, currentLocale) :
                                DateFormatUtils.formatWithPatternLocale("EEE d MMM", date, currentLocale))) :
                DateFormatUtils.formatWithPatternLocale("MMMMd日(EEE)", date, currentLocale);
    }
}
