/*
 * GridView that, when its height is WRAP_CONTENT, measures tall enough to hold every row instead
 * of letting the parent's spec limit it.
 */
package com.solvito.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SolvitoGridView extends GridView {

	public SolvitoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SolvitoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SolvitoGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requires layout params to be set before measuring, since they are read without a null
		// check.
		if (this.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
			// A very large AT_MOST bound lets the grid sum the heights of all its rows. Shifting
			// right by 2 keeps the size within the bits a MeasureSpec reserves for it.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
