/*
 * Formats an abbreviated month with the year, choosing the pattern by language. Catalan output is
 * passed through CatalanTextUtils.removeCatalanArticles.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;

import unnamed.CatalanTextUtils;

public final class ShortMonthYearFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        final String localeLanguage = currentLocale.getLanguage();
        // Korean still uses the full 'MMMM' month here, so its output matches the month-year
        // formatter. ja and zh use the numeric-month kanji pattern, and everyone else uses 'MMM
        // yyyy'.
        return !localeLanguage.equalsIgnoreCase("ja") && !localeLanguage.equalsIgnoreCase("zh") ?
                (localeLanguage.equalsIgnoreCase("ko") ? unnamed.DateFormatter.formatWithPatternLocale("yyyy년 MMMM", date, currentLocale) :
                        (localeLanguage.equalsIgnoreCase("ca") ? CatalanTextUtils.removeCatalanArticles(unnamed.DateFormatter.formatWithPatternLocale("MMM yyyy", date, currentLocale), currentLocale) :
                                unnamed.DateFormatter.formatWithPatternLocale("MMM yyyy", date, currentLocale))) :
                unnamed.DateFormatter.formatWithPatternLocale("yyyy年M月", date, currentLocale);
    }

}
