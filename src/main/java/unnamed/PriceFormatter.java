/*
 * Formats a price amount as text and reports the currency code in use.
 */
package unnamed;

public interface PriceFormatter {


	String formatPrice(float price, boolean useCurrencyCode, boolean complete);


    String getCurrencyCode();

}
