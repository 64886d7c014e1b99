/*
 * Formats a full month name with the year, choosing the pattern by language. Catalan output is
 * also passed through CatalanTextUtils.removeCatalanArticles before it is returned.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.Locale;

import unnamed.CatalanTextUtils;

public final class MonthYearFormatter implements DateFormatter
{
    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        final String localeLanguage = currentLocale.getLanguage();
        // ja and zh share a numeric-month kanji pattern, and ko gets a year-first Hangul form. ca
        // gets the post-processed 'MMMM yyyy', and every other language gets plain 'MMMM yyyy'.
        return !localeLanguage.equalsIgnoreCase("ja") && !localeLanguage.equalsIgnoreCase("zh") ?
                (localeLanguage.equalsIgnoreCase("ko") ? unnamed.DateFormatter.formatWithPatternLocale("yyyy년 MMMM", date, currentLocale) :
                        (localeLanguage.equalsIgnoreCase("ca") ? CatalanTextUtils.removeCatalanArticles(unnamed.DateFormatter.formatWithPatternLocale("MMMM yyyy", date, currentLocale), currentLocale) :
                                unnamed.DateFormatter.formatWithPatternLocale("MMMM yyyy", date, currentLocale))) :
                unnamed.DateFormatter.formatWithPatternLocale("yyyy年M月", date, currentLocale);
    }
}
