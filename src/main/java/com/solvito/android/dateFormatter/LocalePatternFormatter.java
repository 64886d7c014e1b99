/*
 * Looks up a pattern in two static tables, exact locale first and language code second. Any other
 * locale falls back to a day-first default.
 */
package com.solvito.android.dateFormatter;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


public final class LocalePatternFormatter implements DateFormatter
{
    /**
     * Keyed by whole Locale, so only an equal locale matches. This table is checked before the
     * language table.
     */
    private static final Map<Locale, String> localePatterns;
    /**
     * Keyed by the code Locale.getLanguage returns. The containsKey lookup is case-sensitive,
     * unlike the equalsIgnoreCase tests in the other formatters.
     */
    private static final Map<String, String> languagePatterns;

    static
    {
        languagePatterns = new HashMap<String, String>();
        languagePatterns.put("ja", "yyyy年MMMMd日");
        languagePatterns.put("zh", "yyyy年M月d日");
        languagePatterns.put("ko", "yyyy년 MMMM d일");
        localePatterns = new HashMap<Locale, String>();
        localePatterns.put(Locale.US, "MMM d yyyy");
    }

    @Override
    public final String format(final Date date, final Locale currentLocale)
    {
        // Used when neither table matches. For example fr_FR keeps 'd MMM yyyy', en_US takes the
        // locale entry and zh_TW takes the zh language entry.
        String pattern = "d MMM yyyy";
        if (localePatterns.containsKey(currentLocale))
        {
            pattern = localePatterns.get(currentLocale);
        }
        else if ( languagePatterns.containsKey(currentLocale.getLanguage()))
        {
            pattern = languagePatterns.get(currentLocale.getLanguage());
        }
        return unnamed.DateFormatter.formatWithPatternLocale(pattern, date, currentLocale);
    }

}
