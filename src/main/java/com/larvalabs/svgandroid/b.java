/*
 * Pairs a Picture with two RectF values: one from the constructor and one set later through
 * a(RectF). It wraps the Picture in a new PictureDrawable on each a() call.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

public final class b
{
	private Picture a;
	private RectF b;
	private RectF c = null;

	b(Picture picture, RectF bounds)
	{
		super();
		this.a = picture;
		this.b = bounds;
	}

	public final PictureDrawable a()
	{
		return new PictureDrawable(this.a);
	}

	final void a(RectF viewBox)
	{
		this.c = viewBox;
	}
}
