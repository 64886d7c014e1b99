/*
 * Shows a centered row of dot images, one per window, with the dot at the center index drawn
 * filled and the rest drawn empty. Callers add dots with addPositionViews or addDotView, remove
 * one by index, and move the highlight with setCenterWindow.
 */
package net.brasaro.android.ui.multiwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvito.util.Logs;

import net.brasaro.android.R;

import unnamed.AdEligibility;

public class WindowPositionLayout extends LinearLayout {

    private static final String TAG = Logs.buildTag("skyscanner", WindowPositionLayout.class);

    /**
     * Starts at 0, but no dot is filled until setCenterWindow is first called.
     */
    private int centerIndex = 0;
    private int padding;

    public WindowPositionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        padding = AdEligibility.dpToPx(8, context);
    }

    public WindowPositionLayout(Context context) {
        this(context, null);
    }

    public final void addPositionViews(int count) {
        for (int childIndex = 0; childIndex < count; ++childIndex) {
            addDotView();
        }
    }

    public final void setCenterWindow(int centerWindowIndex) {
        String.format("updateCurrentCenterWindowView centerIndex=%d, oldCenterIndex=%d", centerWindowIndex, centerIndex);

        int oldCenterIndex = centerIndex;
        centerIndex = centerWindowIndex;

        // getChildAt returns null for an out-of-range index, so an old index beyond the remaining
        // dots, or a center index past the last dot, is skipped.
        final ImageView oldDouble = (ImageView) getChildAt(oldCenterIndex);
        final ImageView newDouble = (ImageView) getChildAt(centerIndex);

        if (oldDouble != null) {
            oldDouble.setImageResource(R.drawable.multi_windows_dot_empty);
        }

        if (newDouble != null) {
            newDouble.setImageResource(R.drawable.multi_windows_dot_filled);
        }
    }

    public final void removePositionView(int index) {
        String.format("removeWindowPositionView index=%d", index);
        View childToRemove = getChildAt(index);
        removeView(childToRemove);
    }

    public final void addDotView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.multi_windows_dot_empty);
        // Left padding only, 8dp, spaces each dot from the one before it.
        imageView.setPadding(padding, 0, 0, 0);
        addView(imageView);
    }
}
