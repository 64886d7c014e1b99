/*
 * Chooses a date formatter for a pattern under a fixed locale. It substitutes Russian month-year
 * formatters for two patterns and returns the caller's default otherwise. Results are cached per
 * thread, keyed by language and pattern, and each thread builds its own map on first use.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class LocalizedDateFormatProvider implements DateFormatProvider
{
    /**
     * One map per thread, so no locking is needed. Each map stays alive as long as its thread
     * does.
     */
    private static final ThreadLocal<Map<CacheKey, DateFormatter3>> cache = new ThreadLocal<Map<CacheKey, DateFormatter3>>();

    /**
     * The key uses the language only, so locales that differ just by country share entries.
     */
    private static final class CacheKey
    {
        public final String language;
        public final String pattern;

        CacheKey(String language, String pattern)
        {

            this.language = language;
            this.pattern = pattern;
        }

        @Override
        public final boolean equals(Object o)
        {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CacheKey cacheKey = (CacheKey) o;

            // Both fields must be non-null, because equals and hashCode dereference them.
            if (!language.equals(cacheKey.language)) return false;
            if (!pattern.equals(cacheKey.pattern)) return false;

            return true;
        }

        @Override
        public final int hashCode()
        {
            int result = pattern.hashCode();
            result = 31 * result + language.hashCode();
            return result;
        }
    }

    private final Locale locale;

    LocalizedDateFormatProvider(Locale locale)
    {
        this.locale = locale;
    }

    @Override
    public final DateFormatter3 getFormatter(String standardPattern, DateFormatter3 defaultFormatter)
    {
        Map<CacheKey, DateFormatter3> formatters = cache.get();
        if (formatters == null) {
            formatters = new HashMap<CacheKey, DateFormatter3>();
            cache.set(formatters);
        }

        // A null locale skips the cache entirely and returns the default.
        DateFormatter3 format = defaultFormatter;

        if (locale != null)
        {
            CacheKey key = new CacheKey(locale.getLanguage(), standardPattern);
            DateFormatter3 cached = formatters.get(key);

            // The first call for a key stores whatever it picks, including the caller's default.
            // Later calls with that key get the stored formatter even if they pass a different
            // default.
            if (cached == null) {
                // Example: "ru" with "MMMM yyyy" gets the full-month formatter and "MMM yyyy" the
                // short one. "ru" with "dd.MM", or "en" with "MMMM yyyy", keeps the default. The
                // language test ignores case.
                if ("ru".equalsIgnoreCase(locale.getLanguage()) && "MMMM yyyy".equals(standardPattern)) {
                    format = new RussianFullMonthYearFormatter(locale);

                } else if ("ru".equalsIgnoreCase(locale.getLanguage()) && "MMM yyyy".equals(standardPattern)) {
                    format = new RussianShortMonthYearFormatter(locale);

                }

                formatters.put(key, format);
            } else {
                format = cached;
            }
        }

        return format;

    }
}
