package net.brasaro.android;

import unnamed.PriceFormatter;
import unnamed.TextResolver;

public final class FormatAdapter implements PriceFormatter, TextResolver {
	@Override
	public final String formatPrice(float price, boolean symbol, boolean indicate) {
		// Both flags are ignored; the price is always formatted with false, false.
		return LocalizedFormatter.formatValue(price, false, false);
	}

	/** The market's country: each caller matches it against country keys, such as "CN" or a config's cultures. */
	@Override
	public final String getCurrencyCode() {
		return LocalizedFormatter.getMarket();
	}

	@Override
	public final String getText(int resource) {
		return LocalizedFormatter.getText(resource);
	}
}
