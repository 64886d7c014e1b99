/*
 * Draws auto-resizing text and, while strikeThrough is true, two black horizontal lines across it,
 * one above and one below the vertical centre. Both lines are measured from the view's own drawing
 * rectangle on every draw, not from the text.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.solvito.android.ui.AutoResizeTextView;

import unnamed.AdEligibility;

public class PriceStrikeThroughView extends AutoResizeTextView {

    private final Paint strikePaint = new Paint();

    private final Rect textBounds = new Rect();

    private boolean strikeThrough = false;

    /**
     * Field initializers run after the super constructor returns and before initPaint, so these
     * sizes are ready when the paint is set up.
     */
    private final int strokeWidth = AdEligibility.dpToPx(1, getContext());
    private final int lineOffset = AdEligibility.dpToPx(5, getContext());

    public PriceStrikeThroughView(Context context){
        super(context);
        initPaint();
    }

    public PriceStrikeThroughView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaint();
    }

    public PriceStrikeThroughView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initPaint();
    }

    public void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    private void initPaint(){
        strikePaint.setStyle(Paint.Style.STROKE);
        // The stroke is never thinner than 1 px.
        strikePaint.setStrokeWidth(Math.max(strokeWidth, 1));
        strikePaint.setAntiAlias(true);
        strikePaint.setARGB(255,0,0,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (strikeThrough) {
            // Bounds are this view's own drawing area, so the lines follow its size.
            getDrawingRect(textBounds);
            int middleHeight = textBounds.centerY();
            int middleWidth = textBounds.centerX();
            // Both lines run from a third of the centre x to 1.5 times the centre x plus the
            // offset. For a 300x60 rectangle with a 10 px offset, they go from x=50 to x=235 at
            // y=20 and y=40.
            textBounds.bottom = middleHeight - lineOffset;
            textBounds.top = textBounds.bottom;
            textBounds.left = middleWidth / 3;
            textBounds.right = middleWidth + middleWidth / 2 + lineOffset;
            canvas.drawLine(textBounds.left , textBounds.bottom, textBounds.right, textBounds.top, strikePaint);
            textBounds.bottom = middleHeight + lineOffset;
            textBounds.top = textBounds.bottom;
            canvas.drawLine(textBounds.left , textBounds.bottom, textBounds.right, textBounds.top, strikePaint);
        }
    }
}
