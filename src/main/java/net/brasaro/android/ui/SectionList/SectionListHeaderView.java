/*
 * A horizontal header row that inflates the header layout into itself and shows one title through
 * its text view. Unlike cell rows, it has no tick.
 */
package net.brasaro.android.ui.SectionList;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brasaro.android.R;

public class SectionListHeaderView extends LinearLayout {

	private TextView textView;

	public SectionListHeaderView(final Context context) {
		super(context);
		
		this.setOrientation(HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// This must run before findViewById, because attaching to this view is what puts the text
		// view among its children.
		inflater.inflate(R.layout.section_list_header, this, true);
		textView = (TextView)findViewById(R.id.section_list_header_text);
	}

	public void setText(final String text) {
		textView.setText(text);
	}


}
