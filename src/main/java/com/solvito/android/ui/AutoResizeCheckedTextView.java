/*
 * CheckedTextView that hands text fitting to a TextResizer. Text edits, real size changes and
 * explicit text sizes each trigger resizeText, while a new appearance or typeface refreshes the
 * resizer's initial size. The resizer writes its chosen size back through setResizedTextSize.
 */
package com.solvito.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.TextView;

public class AutoResizeCheckedTextView extends CheckedTextView implements
		AutoResizable
{
	/**
	 * Field initializers run after the superclass constructor, so any override called during that
	 * constructor sees null, hence every null check below.
	 */
	private TextResizer textResizer = new TextResizer(this);

	public AutoResizeCheckedTextView(final Context context)
	{
		this(context, null);
	}

	public AutoResizeCheckedTextView(final Context context,
			final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoResizeCheckedTextView(final Context context,
			final AttributeSet attrs, int defStyle)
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
		// Layout passes that keep the same dimensions skip the refit.
		if ((width != oldwidth || height != oldheight)
				&& this.textResizer != null)
		{
			this.textResizer.resizeText();
		}
	}

	/**
	 * An explicit size is not stored as the initial size here; only setTextAppearance and
	 * setTypeface refresh it.
	 */
	@Override
	public void setTextSize(final float size)
	{
		super.setTextSize(size);
		if (this.textResizer != null)
		{
			this.textResizer.resizeText();
		}
	}

	@Override
	public void setTextSize(final int unit, final float size)
	{
		super.setTextSize(unit, size);
		if (this.textResizer != null)
		{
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

	@Override
	public void setResizedTextSize(final int unit, final float size)
	{
		// Calls super directly so the override above does not start another resize from within the
		// resizer.
		super.setTextSize(unit, size);

	}

}
