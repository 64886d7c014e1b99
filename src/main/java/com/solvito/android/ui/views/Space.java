/*
 * Empty view that takes up layout space but renders nothing, sized by its suggested minimum width
 * and height against the parent's measure specs.
 */
package com.solvito.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Enables developers to add space between GUI elements.
 */
public final class Space extends View {
    public Space(Context context) {
        this(context, null);
    }

    public Space(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Space(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; a view that starts visible is switched to
        // invisible, while a view already set to GONE stays GONE.
        if (getVisibility() == 0)
            setVisibility(4);
    }

    /**
     * Drawing nothing skips even the background, so only the space the view occupies shows.
     */
    @Override
    public final void draw(Canvas canvas) {
    }

    /**
     * AT_MOST caps the size, EXACTLY replaces it, and an unspecified spec keeps it. With a
     * suggested size of 20, AT_MOST 10 gives 10 and EXACTLY 50 gives 50.
     */
    private static int resolveDimension(int size, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                size = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            default:
                break;
        }
        return size;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is not added, so the measured size comes only from the suggested minimums and
        // the parent's specs.
        setMeasuredDimension(resolveDimension(getSuggestedMinimumWidth(), widthMeasureSpec), resolveDimension(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
