package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;

import unnamed.DateFormatUtils;

public final class DayMonthFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // Japanese and Chinese share one CJK pattern; Korean has its own; only the exact US locale
        // puts the month first.
        return !currentLocale.getLanguage().equalsIgnoreCase("ja") && !currentLocale.getLanguage().equalsIgnoreCase("zh") ?
                (currentLocale.getLanguage().equalsIgnoreCase("ko") ? DateFormatUtils.formatWithPatternLocale("MMMM d일", date, currentLocale) :
                        (currentLocale.equals(Locale.US) ? DateFormatUtils.formatWithPatternLocale("MMM, d", date, currentLocale) :
                                DateFormatUtils.formatWithPatternLocale("d MMM", date, currentLocale))) :
                DateFormatUtils.formatWithPatternLocale("MMMMd日", date, currentLocale);
    }
}
