/*
 * A horizontal row that inflates the cell layout into itself and shows a title, with an optional
 * tick icon at the right end of the text.
 */
package net.brasaro.android.ui.SectionList;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brasaro.android.R;

import unnamed.AdEligibility;

public class SectionListCellView extends LinearLayout {

	private TextView textView;

	public SectionListCellView(final Context context) {
		super(context);

		this.setOrientation(HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Attaching to this view makes the inflated children its own, so findViewById below can
		// find the text view.
		inflater.inflate(R.layout.section_list_cell, this, true);
		textView = (TextView) findViewById(R.id.section_list_cell_text);
	}

	public void setText(final String text) {
		textView.setText(text);
	}

	public final void setTicked(final boolean ticked) {
		// Resource id 0 means no drawable, so an unticked cell clears the right icon.
		int resId = ticked ? R.drawable.tick_icon : 0;
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
		textView.setCompoundDrawablePadding(AdEligibility.dpToPx(5, this.getContext()));
	}
}
