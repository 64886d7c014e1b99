/*
 * Maps a row position (0, 1 or 2) to the view resource IDs of the widget's three result rows, and
 * formats a result's price or a fallback string. Each position maps to the a, b or c variant of
 * its view, and any other position yields 0. WidgetResultRow uses these lookups to find its views.
 */
package net.brasaro.android.widget;

import android.content.Context;

import net.brasaro.android.R;
import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.api.searchresults.SearchResult;

public abstract class WidgetResultViews {

	/**
	 * Positions outside 0 to 2 fall through the switch and return 0.
	 */
	public static int getLayoutResId(int position) {
		int resId = 0;

		switch (position) {
		case 0:
			resId = R.id.widget_result_layout_a;
			break;
		case 1:
			resId = R.id.widget_result_layout_b;
			break;
		case 2:
			resId = R.id.widget_result_layout_c;
			break;
		}

		return resId;
	}

	public static int getSublabelResId(int position) {
		int resId = 0;

		switch (position) {
		case 0:
			resId = R.id.widget_result_sublabel_a;
			break;
		case 1:
			resId = R.id.widget_result_sublabel_b;
			break;
		case 2:
			resId = R.id.widget_result_sublabel_c;
			break;
		}

		return resId;
	}

	public static int getLabelResId(int position) {
		int resId = 0;

		switch (position) {
		case 0:
			resId = R.id.widget_result_label_a;
			break;
		case 1:
			resId = R.id.widget_result_label_b;
			break;
		case 2:
			resId = R.id.widget_result_label_c;
			break;
		}

		return resId;
	}

	public static int getPriceResId(int position) {
		int resId = 0;

		switch (position) {
		case 0:
			resId = R.id.widget_result_price_a;
			break;
		case 1:
			resId = R.id.widget_result_price_b;
			break;
		case 2:
			resId = R.id.widget_result_price_c;
			break;
		}

		return resId;
	}

	public static int getRemoveResId(int position) {
		int resId = 0;

		switch (position) {
		case 0:
			resId = R.id.widget_result_remove_a;
			break;
		case 1:
			resId = R.id.widget_result_remove_b;
			break;
		case 2:
			resId = R.id.widget_result_remove_c;
			break;
		}

		return resId;
	}

	/**
	 * A price below Float.MAX_VALUE is formatted through LocalizedFormatter; a price equal to or
	 * above it shows the emailshare_checkprices string instead.
	 */
	public static String formatPrice(final Context context, SearchResult.ResultItemSummary result) {
		return
			(result.price < Float.MAX_VALUE)
			? LocalizedFormatter.formatValue((float)result.price, false, true)
			: context.getString(R.string.emailshare_checkprices)
		;
	}

}
