/*
 * Picks a usable Locale: the given one if LocaleValidator accepts it, otherwise its language
 * alone, otherwise English.
 */
package unnamed;

import java.util.Locale;

public final class LocaleResolver
{

    /**
     * Factory that wires a new LocaleNormalizer and LocaleValidator, since the constructor is
     * private.
     */
    public static LocaleResolver create()
    {
        final LocaleNormalizer languageResource = new LocaleNormalizer();
        final LocaleValidator localeValidator = new LocaleValidator();
        return new LocaleResolver(languageResource, localeValidator);
    }

    private final LocaleValidator validator;
    private final LocaleNormalizer normalizer;

    private LocaleResolver(final LocaleNormalizer normalizer, final LocaleValidator validator)
    {
        this.normalizer = normalizer;
        this.validator = validator;
    }

    public final Locale resolve(Locale locale)
    {
        if(!validator.isValid(locale))
        {
            final LocaleNormalizer languageResource = normalizer;
            final String lang = locale.getLanguage();
            // Drops country and variant, keeping only the language, before the second check.
            locale = new Locale(lang);
            if(!validator.isValid(locale))
                return Locale.ENGLISH;
        }
        return locale;
    }
}
