package com.solvito.android.ui;

import android.widget.TextView;

/**
 * A text view whose text a TextResizer shrinks to fit its bounds.
 */
public interface AutoResizable
{
	TextView asTextView();

	/**
	 * Must return this view's own resizer, because TextSizeMatcher reads the fitted size from it.
	 */
	TextResizer getResizer();

	/**
	 * Applies a fitted size without making it the view's new starting size.
	 */
	void setResizedTextSize(int unit, float size);
}
