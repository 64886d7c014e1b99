/*
 * A TextView that draws its text rotated to read bottom to top. Its width is fixed at the first
 * measured height, and at draw time the text size shrinks until the text fits the height minus 5
 * dp of padding at each end. onMeasure records the sizes that onDraw then uses.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvito.util.Logs;

import unnamed.AdEligibility;

public class VerticalTextView extends TextView {
    private static final String tag = Logs.buildTag("skyscanner", VerticalTextView.class);

    /**
     * Zero means not yet set; once set it is never reset, so later height changes do not alter the
     * width.
     */
    private int fixedWidth = 0;
    private int measuredWidth;
    private int measuredHeight;
    private final Rect textBounds = new Rect();
    private final int padding;

    public VerticalTextView(final Context context, final AttributeSet attributeset) {
        super(context, attributeset);

        padding = AdEligibility.dpToPx(5, context);
    }

    public VerticalTextView(final Context context, final AttributeSet attributeset, final int i) {
        super(context, attributeset, i);

        padding = AdEligibility.dpToPx(5, context);
    }

    public VerticalTextView(final Context context) {
        this(context, null);
    }

    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // The width stays fixed at the first measured height
        if (fixedWidth == 0) {
            fixedWidth = measuredHeight;
        }
        setMeasuredDimension(fixedWidth, measuredHeight);
        // onDraw uses this fixed width, not the width super.onMeasure produced.
        measuredWidth = fixedWidth;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Moving the origin to the bottom-right corner and rotating by -90 degrees makes the x
        // axis run upward and negative y run leftward, so the text reads bottom to top.
        canvas.translate(measuredWidth, measuredHeight);
        canvas.rotate(-90);

        final TextPaint paint = getPaint();
        final float originalTextSize = paint.getTextSize();
        paint.setColor(getTextColors().getDefaultColor());


        final String text = super.getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Space available along the rotated axis
        int boundsEdges = measuredHeight - padding * 2;

        // Shrink the text until it fits
        while ((boundsEdges < textBounds.width() || textBounds.width() == 0) && paint.getTextSize() > 1) {
            paint.setTextSize(paint.getTextSize() - 1);
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }

        // Centres the text along the rotated axis; textStartY is a negative offset that centres
        // the baseline across the width.
        final int textStartX = (measuredHeight - textBounds.width()) / 2;
        final int textStartY = (textBounds.height() - measuredWidth) / 2;
        canvas.drawText(text, textStartX, textStartY, paint);
        // The paint belongs to the TextView, so its size is restored after drawing.
        paint.setTextSize(originalTextSize);
        canvas.restore();
    }
}
