/*
 * List row that inflates checkable_list_item into itself, shows its text through a
 * TruncatableTextView and shows or clears a tick image when told its checked state.
 */
package com.solvito.android.ui.checkablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvito.android.ui.R;
import com.solvito.android.ui.TruncatableTextView;

import unnamed.AdEligibility;

public class CheckableListItem extends LinearLayout implements Checkable {

	private TruncatableTextView itemText;
		
	public CheckableListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public CheckableListItem(Context context) {
		super(context);
		this.init();
	}
	
	/**
	 * Shared by both constructors. Padding on every side comes from AdEligibility.dpToPx with 5,
	 * and the minimum height from the same call with 45. The layout must provide
	 * checkable_list_item_text and checkable_list_item_check, since setText and setChecked
	 * dereference both views without a null check.
	 */
	private void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.checkable_list_item, this, true);
		int dpPadding = AdEligibility.dpToPx(5, this.getContext());
		
		this.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);
		this.setMinimumHeight(AdEligibility.dpToPx(45, this.getContext()));
		this.itemText = (TruncatableTextView) this.findViewById(R.id.checkable_list_item_text);
	}

	public void setText(String text) {
		this.itemText.setTruncatableText(text);
	}
	
	@Override
	public void setChecked(boolean isChecked) {
		// Looked up on every call instead of being kept like itemText; clearing the drawable
		// empties the image view without removing it from the layout.
		ImageView imageView = (ImageView) this.findViewById(R.id.checkable_list_item_check);
		
		if (isChecked) {
			imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.checkable_item_tick));
		} else {
			imageView.setImageDrawable(null);
		}
	}

}
