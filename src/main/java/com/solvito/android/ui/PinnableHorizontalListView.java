package com.solvito.android.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A HorizontalListView that, while pinning, keeps the item under its centre in place when the
 * item widths change (as when the list is zoomed), and ignores drags while scaling.
 */
public class PinnableHorizontalListView extends HorizontalListView {
    private boolean pinning;
    private boolean scaling;
    private int pinnedPosition = -1;
    private float pinnedFraction;

    public PinnableHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pins the item at the centre of the view, and where in that item the centre falls.
     */
    public void startPinning() {
        // The centre in content coordinates: the origin is taken off so that 0 is item 0's left
        // edge.
        int centre = getScrollPosition() - getScrollOrigin() + getWidth() / 2;
        int count = getListAdapter() == null ? 0 : getListAdapter().getCount();
        int offset = 0;
        pinnedPosition = -1;
        for (int i = 0; i < count; i++) {
            int width = getItemWidth(i);
            if (centre < offset + width) {
                pinnedPosition = i;
                // Example: a centre at 250 over an item spanning 200 to 300 gives 0.5.
                pinnedFraction = width == 0 ? 0 : (centre - offset) / (float) width;
                break;
            }
            offset += width;
        }
        // Nothing is pinned when the centre lies past the last item or the list is empty.
        pinning = pinnedPosition != -1;
    }

    public void stopPinning() {
        pinning = false;
    }

    public void setScalingStarted() {
        scaling = true;
    }

    public void setScalingStopped() {
        scaling = false;
    }

    @Override
    protected void onDataChanged() {
        // Runs after the widths were cleared, so the offsets use the new widths. A pinned position
        // that no longer exists is not scrolled to.
        if (pinning && pinnedPosition < getListAdapter().getCount()) {
            int centre = getOffsetBetween(0, pinnedPosition) + (int) (pinnedFraction * getItemWidth(pinnedPosition));
            // Scrolls so that the same point of the pinned item is back at the view's centre.
            setScrollPosition(centre + getScrollOrigin() - getWidth() / 2);
        }
    }

    @Override
    protected boolean isTouchScrollEnabled() {
        return !scaling;
    }
}
