/*
 * Shows an image fitted and centred in the view, with a pinch zoom and drag pan kept in
 * zoomMatrix, which applyMatrix applies after the fit. The zoom level is tracked on its own so
 * pinches keep it between 1 and MAX_ZOOM. A double tap, a new drawable or a new frame rebuilds the
 * image matrix.
 */
package com.solvito.android.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch, pans with a drag while zoomed, and goes back to the fitted
 * image with a double tap.
 */
public class ImageViewTouch extends ImageView
{
	private static final float MAX_ZOOM = 4f;

	private final Matrix zoomMatrix = new Matrix();
	private float zoom = 1f;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context)
	{
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				// The wanted zoom is clamped and turned back into a step. At zoom 3.5, a pinch of
				// 1.5 wants 5.25, which is held at 4, so the step is 4 / 3.5, about 1.14.
				float factor = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				// Panning applies only while zoomed; the distances are negated because they are
				// the previous point minus the current one.
				if (zoom > 1f)
				{
					zoomMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				zoom = 1f;
				zoomMatrix.reset();
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b)
	{
		boolean changed = super.setFrame(l, t, r, b);
		// The fitted scale depends on the view size, so the matrix is rebuilt whenever the frame
		// is set.
		applyMatrix();
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}

	/**
	 * The image is first fitted and centred in the view, then the zoom and pan are applied.
	 */
	private void applyMatrix()
	{
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0)
		{
			return;
		}
		float dw = getDrawable().getIntrinsicWidth();
		float dh = getDrawable().getIntrinsicHeight();
		Matrix matrix = new Matrix();
		// A drawable without an intrinsic size gets no fit, only the zoom and pan.
		if (dw > 0 && dh > 0)
		{
			float scale = Math.min(getWidth() / dw, getHeight() / dh);
			matrix.setScale(scale, scale);
			matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		}
		matrix.postConcat(zoomMatrix);
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(android.graphics.drawable.Drawable drawable)
	{
		// zoomMatrix is still null if this runs from the superclass constructor, before field
		// initializers, so the reset is skipped there.
		super.setImageDrawable(drawable);
		// A new image starts unzoomed.
		if (zoomMatrix != null)
		{
			zoom = 1f;
			zoomMatrix.reset();
			applyMatrix();
		}
	}
}
