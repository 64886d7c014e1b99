/*
 * A LinearLayout that can cap the size it measures at pixel limits read from the
 * MaximumWidthViewGroup XML attributes, where a limit of 0 leaves that dimension unbounded. The
 * constructors fix both limits once, and onMeasure narrows the incoming measure specs before
 * handing them to the normal LinearLayout measurement.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.brasaro.android.R;

public class BoundedLinearLayout extends LinearLayout {

    /**
     * Limits in pixels; 0 disables a limit, so a layout built without attributes behaves like a
     * plain LinearLayout.
     */
    private final int maxWidth, maxHeight;

    public BoundedLinearLayout(Context context) {
        super(context);

        maxWidth = 0;
        maxHeight = 0;
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaximumWidthViewGroup);

        maxWidth = a.getDimensionPixelSize(R.styleable.MaximumWidthViewGroup_max_width, 0);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaximumWidthViewGroup_max_height, 0);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // The spec is only ever shrunk and keeps its mode: with maxWidth 300 and 480 offered, it
        // becomes 300; with 200 offered, it passes unchanged.
        if (maxWidth > 0 && maxWidth < widthSize) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }

        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && maxHeight < heightSize) {
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
