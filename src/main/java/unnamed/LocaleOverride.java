/*
 * Decorator over another LocaleInfo that passes the market through unchanged and rewrites a few
 * language codes and one country code. Any value it does not match, including null, is returned
 * exactly as the delegate gave it.
 */
package unnamed;

public final class LocaleOverride implements LocaleInfo {
    final LocaleInfo delegate;

    public LocaleOverride(LocaleInfo delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getMarket() {
        return delegate.getMarket();
    }

    @Override
    public String getLanguage2() {
        String language = delegate.getLanguage2();
        // Matching ignores case, so "ZH-hans" also becomes "zh", and both "xx" and "xy" map to
        // "en"; equalsIgnoreCase is false for null, so null falls through.
        if ("el".equalsIgnoreCase(language)) { language = "gr"; }
        else if ("cs".equalsIgnoreCase(language)) { language = "cz"; }
        else if ("zh-Hans".equalsIgnoreCase(language)) { language = "zh"; }
        else if ("zh-Hant".equalsIgnoreCase(language)) { language = "zw"; }
        else if ("xx".equalsIgnoreCase(language) || "xy".equalsIgnoreCase(language)) { language = "en"; }
        return language;
    }

    @Override
    public String getCountry2() {
        String country = delegate.getCountry2();
        // Only GB is remapped, and the output is always upper case: "gb" returns "UK", while "de"
        // is returned as "de".
        if ("GB".equalsIgnoreCase(country)) { country = "UK"; }
        return country;
    }
}
