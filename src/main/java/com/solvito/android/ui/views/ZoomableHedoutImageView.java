/*
 * A HedoutImageView whose image view is an ImageViewTouch, which gives pinch zoom. createImageView
 * is final, so subclasses cannot swap the zooming view for another ImageView.
 */
package com.solvito.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solvito.android.ui.ImageViewTouch;

/**
 * HedoutImageView, backed with {@link com.solvito.android.ui.ImageViewTouch} provides pinch
 * zoom.
 *
 */
public abstract class ZoomableHedoutImageView extends HedoutImageView
{
	public ZoomableHedoutImageView(Context context)
	{
		super(context);
	}

	public ZoomableHedoutImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected final ImageView createImageView(Context context)
	{
		return new ImageViewTouch(context);
	}
}
