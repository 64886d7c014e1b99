package unnamed;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Localized names of a country or currency code, and the currency of a locale. The supported
 * currencies and their short names come from the currency data loaded at start.
 */
public final class LocalizedNames {

    private static Map<String, String> currencies = new TreeMap<String, String>();

    private final String code;

    private LocalizedNames(String code) {
        this.code = code;
    }

    public static void setCurrencyData(CurrencyDataReader reader) {
        // Replaces the whole table rather than merging, so codes from earlier data are dropped.
        // The new map is sorted by currency code.
        currencies = new TreeMap<String, String>(reader.getShortNames());
    }

    /** The supported currency codes, sorted. */
    public static Map<String, String> getCurrencies() {
        // Hands out the current map itself. A later setCurrencyData call swaps in a new map, but
        // this one stays as it was.
        return currencies;
    }

    public static LocalizedNames forCode(String code) {
        return new LocalizedNames(code);
    }

    /**
     * Throws IllegalArgumentException when the locale has no country with a currency.
     */
    public static LocalizedCurrency forLocale(Locale locale) {
        return new LocalizedCurrency(Currency.getInstance(locale).getCurrencyCode());
    }

    /** The country named in the given locale's language. */
    public final String getDisplayName(Locale locale) {
        // Builds a locale with an empty language and the code as its country. For example, "DE"
        // with an English locale gives "Germany".
        return new Locale("", code).getDisplayCountry(locale);
    }

    /** The currency's short name from the currency data, else its symbol in the locale. */
    public final String getShortName(Locale locale) {
        String name = currencies.get(code);
        // The symbol is only the fallback. Currency.getInstance throws IllegalArgumentException
        // for a code that is not an ISO 4217 currency.
        return name != null ? name : Currency.getInstance(code).getSymbol(locale);
    }
}
