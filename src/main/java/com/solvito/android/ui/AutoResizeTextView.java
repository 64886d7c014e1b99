package com.solvito.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text is shrunk to fit by a TextResizer; manual sizes become the new starting
 * size.
 */
public class AutoResizeTextView extends TextView implements AutoResizable
{
	/**
	 * Null while the TextView constructor runs, since field initializers come after super(); the
	 * callbacks check for this.
	 */
	private TextResizer textResizer = new TextResizer(this);

	public AutoResizeTextView(final Context context)
	{
		this(context, null);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoResizeTextView(final Context context, final AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);

	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after)
	{
		super.onTextChanged(text, start, before, after);
		if (this.textResizer != null)
		{
			this.textResizer.resizeText();
		}
	}

	@Override
	protected void onSizeChanged(final int width, final int height,
			final int oldwidth, final int oldheight)
	{
		super.onSizeChanged(width, height, oldwidth, oldheight);
		//
		// We fire a text resize event if the view has changed
		// by any magnitude.
		//
		if ((width != oldwidth || height != oldheight)
				&& this.textResizer != null)
		{
			this.textResizer.resizeText();
		}
	}

	@Override
	public void setTextSize(final float size)
	{
		// Treats a unitless size as scaled pixels, matching TextView's default.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	@Override
	public void setTextSize(final int unit, final float size)
	{
		super.setTextSize(unit, size);

		//
		// a manually set size becomes the new initial size,
		// then the text is fitted again.
		//
		if (this.textResizer != null)
		{
			// getTextSize returns pixels, so the stored initial size is in pixels whatever unit
			// was given.
			this.textResizer.setInitialTextSize(getTextSize());
			this.textResizer.resizeText();
		}
	}

	@Override
	public void setTextAppearance(final Context context, final int resid)
	{
		// make sure we reset the initial textsize to the new size
		super.setTextAppearance(context, resid);
		if (this.textResizer != null)
		{
			this.textResizer.refreshInitialTextSize();
		}
	}

	@Override
	public void setTypeface(final Typeface tf)
	{
		// make sure we reset the initial textsize to the new size
		super.setTypeface(tf);
		if (this.textResizer != null)
		{
			this.textResizer.refreshInitialTextSize();
		}
	}

	@Override
	public final TextView asTextView()
	{
		return this;
	}

	@Override
	public final TextResizer getResizer()
	{
		return this.textResizer;
	}

	public void setResizedTextSize(final int unit, final float size)
	{
		// Skips this class's setTextSize so a fitted size does not overwrite the initial size or
		// loop back into resizeText.
		super.setTextSize(unit, size);

	}

}
