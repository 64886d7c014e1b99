/*
 * Adapts LocalizedFormatter's static currency formatting to the ValueFormatter interface, passing
 * true for truncation and precise digits on every call, and builds a label from a resource format
 * string and the current currency code.
 */
package net.brasaro.android;

import android.content.Context;

public final class PriceFormatter
implements ValueFormatter {

	private final Context context;

	public PriceFormatter(final Context context) {
		this.context = context;
	}

	@Override
	public final String formatValue(final float value, boolean truncate, boolean usePreciseValue) {
		return LocalizedFormatter.formatValue(value , true, true);
	}

	@Override
	public final String getLabel() {
		final String currencyLabelFormat = this.context.getResources().getString(R.string.searchresults_currency_label);
		return String.format(currencyLabelFormat, LocalizedFormatter.getCurrencyCode());
	}
}
