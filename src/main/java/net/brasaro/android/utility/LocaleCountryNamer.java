/*
 * Returns the display name of a locale's country. When the country code is fk and the default
 * language is English, it returns a fixed name. Otherwise the default resolver uses
 * Locale.getDisplayCountry.
 */
package net.brasaro.android.utility;

import java.util.Locale;

import net.brasaro.android.api.delegates.Func1;

public final class LocaleCountryNamer {
    
    private final Func1<Locale,String> countryNameResolver;

    public LocaleCountryNamer() {
        this(new Func1<Locale, String>() {
            @Override
            public String call(Locale l) {
                return l.getDisplayCountry();
            }
        });
    }
    
    /**
     * Private, so the resolver is always the getDisplayCountry one set up by the public
     * constructor.
     */
    private LocaleCountryNamer(Func1<Locale,String> countryNameResolver) {
        
        this.countryNameResolver = countryNameResolver;
    }
    
    public final String getCountryName(Locale locale) {
        Locale defaultLocale = Locale.getDefault();
        
        // Both checks ignore case; locale must be non-null, since getCountry is called on it.
        if ("fk".equalsIgnoreCase(locale.getCountry()) && "en".equalsIgnoreCase(defaultLocale.getLanguage())) {
            return "Falkland Islands";
        }
        
        return countryNameResolver.call(locale);
    }
}
