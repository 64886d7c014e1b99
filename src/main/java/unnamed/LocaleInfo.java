/*
 * Supplies country, market and language codes; LocaleOverride decorates one to remap some of them.
 */
package unnamed;

public interface LocaleInfo {
    String getCountry2();
    String getMarket();
    String getLanguage2();
}
