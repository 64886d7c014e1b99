/*
 * Offers the app's fixed list of language codes, the ISO country codes, the currency codes from
 * the currency data, and a map from each offered language to its most likely country. The map is
 * built once, on first request, under the class lock. The current locale, country, language and
 * currency are read from AppConfig. Changes are passed to the LocalizedFormatter singleton
 * instead.
 */
package net.brasaro.android;

import android.icu.util.ULocale;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.brasaro.android.api.AppConfig;

import unnamed.LocalizedNames;

/**
 * The languages, countries and currencies the app offers, and the user's current choice of each.
 * A change is applied through the installed LocalizedFormatter.
 */
public final class LocaleSettings {

    /**
     * Codes are lower case, and the two Chinese script variants are written as zh-hans and
     * zh-hant. Arrays.asList gives a fixed-size list, and getLanguageCodes hands out this same
     * instance.
     */
    private static final List<String> LANGUAGES = Arrays.asList("ar", "ca", "cs", "da", "de", "el", "en", "es",
            "fi", "fr", "hu", "id", "it", "ja", "ko", "ms", "nl", "no", "pl", "pt", "ro", "ru", "sv", "th", "tr",
            "uk", "vi", "zh-hans", "zh-hant");

    /**
     * Null until the first call to getCountryByLanguage, which fills it and keeps it for every
     * later call.
     */
    private static Map<String, String> countryByLanguage;

    public static List<String> getLanguageCodes() {
        return LANGUAGES;
    }

    public static List<String> getCountryCodes() {
        return Arrays.asList(Locale.getISOCountries());
    }

    /** The currencies of the currency data, sorted. */
    public static List<String> getCurrencyCodes() {
        // A new list of the currency map's keys, in that map's key order, so callers may change it
        // freely.
        return new ArrayList<String>(LocalizedNames.getCurrencies().keySet());
    }

    /**
     * The most likely country of each offered language, for example "de" to "DE".
     */
    public static synchronized Map<String, String> getCountryByLanguage() {
        if (countryByLanguage == null) {
            countryByLanguage = new HashMap<String, String>();
            for (String language : LANGUAGES) {
                // Writes the script subtag in its usual title case before the tag is parsed.
                String tag = language.replace("zh-hans", "zh-Hans").replace("zh-hant", "zh-Hant");
                // addLikelySubtags fills in the region, so "en" gives "US" and "zh-Hant" gives
                // "TW".
                countryByLanguage.put(language, ULocale.addLikelySubtags(ULocale.forLanguageTag(tag)).getCountry());
            }
        }
        return countryByLanguage;
    }

    public static Collator getCollator() {
        return Collator.getInstance(getLocale());
    }

    public static Locale getLocale() {
        return AppConfig.getLocale();
    }

    public static String getCountry() {
        return AppConfig.getCountryId();
    }

    public static String getLanguage() {
        return AppConfig.getLanguageId();
    }

    public static String getCurrency() {
        return AppConfig.getCurrencyId();
    }

    public static void setCountry(String countryCode) {
        // Setters go through the formatter rather than AppConfig, while the getters above read
        // AppConfig.
        LocalizedFormatter.getInstance().setCountry(countryCode);
    }

    public static void setLanguage(String language) {
        LocalizedFormatter.getInstance().setLanguage(language);
    }

    public static void setCurrency(String currencyCode) {
        LocalizedFormatter.getInstance().setCurrency(currencyCode);
    }
}
