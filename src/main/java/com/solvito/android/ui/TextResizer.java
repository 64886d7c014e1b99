package com.solvito.android.ui;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks a view's text from its starting size, one pixel at a time, until it fits the view's
 * width and height or reaches the minimum size.
 */
public class TextResizer
{
	/**
	 * Told each time a view's text has been fitted.
	 */
	public interface OnTextResizeListener
	{
		void onTextResize(AutoResizable view, float fittedSize);
	}

	private final AutoResizable view;
	private float initialTextSize;
	/**
	 * In pixels, like the text sizes it is compared with.
	 */
	private float minTextSize = 8;
	private float maxTextSize = 0;
	private float fittedTextSize = 0;
	private OnTextResizeListener listener;

	public TextResizer(AutoResizable view)
	{
		this.view = view;
		// getTextSize gives pixels, so every size in this class is in pixels.
		this.initialTextSize = view.asTextView().getTextSize();
	}

	public void setInitialTextSize(float size)
	{
		this.initialTextSize = size;
	}

	/**
	 * Takes the view's current size as the starting size.
	 */
	public void refreshInitialTextSize()
	{
		this.initialTextSize = view.asTextView().getTextSize();
	}

	public void setMinTextSize(float size)
	{
		this.minTextSize = size;
	}

	/**
	 * 0 means no limit other than the starting size.
	 */
	public void setMaxTextSize(float size)
	{
		this.maxTextSize = size;
	}

	/**
	 * The last size applied by resizeText, in pixels; 0 until the view has been laid out.
	 */
	public float getFittedTextSize()
	{
		return fittedTextSize;
	}

	public void setOnTextResizeListener(OnTextResizeListener listener)
	{
		this.listener = listener;
	}

	public void resizeText()
	{
		TextView textView = view.asTextView();
		int width = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
		int height = textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
		CharSequence text = textView.getText();
		// Before layout or with empty text nothing is fitted: the fitted size keeps its old value
		// and the listener is not told.
		if (width <= 0 || height <= 0 || text == null || text.length() == 0)
		{
			return;
		}

		// Example: start 40 with max 30 begins at 30.
		float size = maxTextSize > 0 ? Math.min(initialTextSize, maxTextSize) : initialTextSize;
		// A copy, so trying sizes does not change the paint the view draws with.
		TextPaint paint = new TextPaint(textView.getPaint());
		// A start at or below the minimum is used as it is, whether it fits or not.
		while (size > minTextSize && !fits(text, paint, size, width, height, textView.getMaxLines()))
		{
			// Never goes below the minimum, even if the text still does not fit there.
			size = Math.max(minTextSize, size - 1);
		}

		fittedTextSize = size;
		// Goes through the view so the starting size stays as it was.
		view.setResizedTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		if (listener != null)
		{
			listener.onTextResize(view, size);
		}
	}

	private static boolean fits(CharSequence text, TextPaint paint, float size, int width, int height, int maxLines)
	{
		paint.setTextSize(size);
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
		// A line that cannot break is wider than the view; more lines than allowed do not fit.
		for (int i = 0; i < layout.getLineCount(); i++)
		{
			if (layout.getLineWidth(i) > width)
			{
				return false;
			}
		}
		// A maxLines below 0 means no line limit.
		return (maxLines < 0 || layout.getLineCount() <= maxLines) && layout.getHeight() <= height;
	}
}
