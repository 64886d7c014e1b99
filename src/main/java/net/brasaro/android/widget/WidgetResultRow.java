/*
 * Binds one of three result rows in the widget layout to a result summary. The constructor looks
 * up the row's container and child views by position, using the resource-ID tables in
 * WidgetResultViews. bind then fills the texts from SummaryFormatter and formatPrice, or hides the
 * row when there is no result.
 */
package net.brasaro.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.SearchResult;

public final class WidgetResultRow extends WidgetResultViews {

	private LinearLayout container;
	private TextView labelView;
	private TextView subLabelView;
	private TextView priceView;
	private ImageView removeView;
	private int position;

	public WidgetResultRow(int i, View root) {
		position = i;
		// Position must be 0 to 2; the other views are looked up inside this container.
		container = (LinearLayout) root.findViewById(getLayoutResId(position));
		labelView = (TextView) container.findViewById(getSublabelResId(position));
		subLabelView = (TextView) container.findViewById(getLabelResId(position));
		priceView = (TextView) container.findViewById(getPriceResId(position));
		removeView = (ImageView) container.findViewById(getRemoveResId(position));
	}

	public final void bind(final Context context, final Search search, SearchResult.ResultItemSummary result) {
		if (result == null) {
			// A null result hides the whole row, so fewer than three results leave the remaining
			// rows collapsed.
			container.setVisibility(View.GONE);
		} else {
			container.setVisibility(View.VISIBLE);
			labelView.setText(SummaryFormatter.getInstance().buildLabel(context, search, result));
			// The label collapses when the formatter returns "", for example in stages that have
			// no prefix.
			labelView.setVisibility(labelView.getText().length() > 0 ? View.VISIBLE : View.GONE);
			subLabelView.setText(SummaryFormatter.getInstance().buildPatchText(search, result.searchPatch));
			priceView.setText(formatPrice(context, result));
			priceView.setPadding(0, 0, 0, 0);
			// The remove icon is shown on every bound row.
			removeView.setVisibility(View.VISIBLE);
		}
	}

	public final int getPosition() {
		return position;
	}

	public final ImageView getRemoveView() {
		return removeView;
	}

	public final void setVisibility(int visibility) {
		container.setVisibility(visibility);
	}

	/**
	 * Hides the row; spareRow is not read.
	 */
	public final void hide(int spareRow) {
		container.setVisibility(View.GONE);
	}

}
