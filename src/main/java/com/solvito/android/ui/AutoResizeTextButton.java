/*
 * Button whose label is fitted by a TextResizer. Label changes, dimension changes and explicit
 * text sizes all call resizeText, and a new text appearance or typeface makes the resizer reread
 * its initial size. Sizes picked by the resizer come back through setResizedTextSize.
 */
package com.solvito.android.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

public class AutoResizeTextButton extends Button implements AutoResizable
{
	/**
	 * Created only after the Button constructor returns, so callbacks from that constructor find
	 * it null, which is why each override checks it.
	 */
	private TextResizer textResizer = new TextResizer(this);

	public AutoResizeTextButton(final Context context)
	{
		this(context, null);
	}

	public AutoResizeTextButton(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoResizeTextButton(final Context context,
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
		// Refit only when width or height actually differs from before.
		if ((width != oldwidth || height != oldheight)
				&& this.textResizer != null)
		{
			this.textResizer.resizeText();
		}
	}

	/**
	 * Neither overload passes the new size to the resizer as its initial size; each only asks for
	 * a refit.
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

	public void setResizedTextSize(final int unit, final float size)
	{
		// Goes to Button's setTextSize, skipping this class's override, so applying a fitted size
		// does not set off another fit.
		super.setTextSize(unit, size);

	}

}
