/*
 * Parses marked-up text into a Spanned and records the range of each t tag as a span. When the
 * text would not fit, measuring replaces that range with an ellipsized copy. fit compares the
 * text's single-line width with the view width times the maximum lines. onMeasure stores the width
 * it fitted for, so the work is redone only when the width changes.
 */
package com.solvito.android.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import org.xml.sax.XMLReader;

/**
 * TextView for marked-up text: HTML such as &lt;b&gt;, plus &lt;t&gt;...&lt;/t&gt; around the part
 * that is shortened with an ellipsis when the whole text does not fit.
 */
public class TruncatableTextView extends TextView
{
	/** Marks the truncatable part while the markup is parsed. */
	private static final class TruncatablePart
	{
	}

	private static final Html.TagHandler TAG_HANDLER = new Html.TagHandler()
	{
		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
		{
			if (!"t".equalsIgnoreCase(tag))
			{
				return;
			}
			if (opening)
			{
				// A zero-length mark at the current end records where the part starts; as a
				// mark-mark span it stays before text appended after it.
				output.setSpan(new TruncatablePart(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
			}
			else
			{
				TruncatablePart[] parts = output.getSpans(0, output.length(), TruncatablePart.class);
				if (parts.length > 0)
				{
					// The last part returned is stretched from its recorded start to the current
					// end.
					TruncatablePart part = parts[parts.length - 1];
					int start = output.getSpanStart(part);
					output.removeSpan(part);
					output.setSpan(part, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	};

	private Spanned fullText;
	private int fittedWidth = -1;

	public TruncatableTextView(Context context)
	{
		super(context);
	}

	public TruncatableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TruncatableTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setTruncatableText(CharSequence text)
	{
		// toString drops any spans in the given text before it is parsed.
		fullText = Html.fromHtml(text.toString(), null, TAG_HANDLER);
		fittedWidth = -1;
		setText(fullText);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// After the first measure gives the width, the fitted text is set and the view measured
		// again, since shorter text may need a different height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (fullText != null && width > 0 && width != fittedWidth)
		{
			fittedWidth = width;
			setText(fit(width));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Shortens the truncatable part so the whole text fits the lines available at this width.
	 */
	private CharSequence fit(int width)
	{
		TruncatablePart[] parts = fullText.getSpans(0, fullText.length(), TruncatablePart.class);
		int lines = getMaxLines();
		// Without a marked part or a finite max-lines limit, nothing is shortened.
		if (parts.length == 0 || lines <= 0 || lines == Integer.MAX_VALUE)
		{
			return fullText;
		}
		float available = (float) width * lines;
		float total = Layout.getDesiredWidth(fullText, getPaint());
		if (total <= available)
		{
			return fullText;
		}
		int start = fullText.getSpanStart(parts[0]);
		int end = fullText.getSpanEnd(parts[0]);
		CharSequence part = fullText.subSequence(start, end);
		// Width 300 and 2 lines allow 600. Text of 800 with a part of 500 leaves 300 for the rest,
		// so the part is ellipsized to 300. Only the first part is shortened.
		float rest = total - Layout.getDesiredWidth(part, getPaint());
		CharSequence shortened = TextUtils.ellipsize(part, getPaint(), Math.max(0, available - rest), TextUtils.TruncateAt.END);
		SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
		builder.replace(start, end, shortened);
		return builder;
	}
}
