/*
 * Lays out adapter items left to right from a pixel scroll position. Drags, flings, setSelection
 * and restored state all move that position. Item widths are measured once into a cache, which is
 * cleared when the adapter or its data changes, and both the scroll range and each layout read
 * that cache. Each layout clamps the position, removes all children, adds a fresh adapter view for
 * each item that overlaps the view, and reports the visible range when it changes. Touches go
 * through one GestureDetector, and flings are run by an OverScroller that computeScroll reads
 * frame by frame.
 */
package com.solvito.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out left to right, scrolled by dragging or flinging. Items keep their measured
 * widths. The scroll position is in pixels: at {@link #getScrollOrigin()} the first item touches
 * the left edge, and the list may scroll the overscroll distance past either end.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnVisibleRangeChangedListener {
        void onVisibleRangeChanged(HorizontalListView listView, int first, int last);
    }

    private ListAdapter adapter;
    /**
     * Measured width of each adapter item, by position; null means getItemWidths must rebuild it.
     */
    private int[] itemWidths;
    private int scrollPosition;
    private int overscrollDistance;
    private boolean restorePosition = true;
    private OnVisibleRangeChangedListener rangeListener;
    /**
     * Positions of the first and last children laid out, used to turn a tapped child into its
     * adapter position; -1 before the first layout.
     */
    private int firstVisible = -1;
    private int lastVisible = -1;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The cache is cleared before the hook runs, so a subclass reading widths in
            // onDataChanged sees the new data's widths.
            itemWidths = null;
            onDataChanged();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a touch holds the list still; returning true lets the
                // detector go on to report scrolls and flings.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isTouchScrollEnabled()) {
                    // distanceX is the previous x minus the current one, so dragging the finger
                    // left gives a positive value and moves towards later items.
                    setScrollPosition(scrollPosition + (int) distanceX);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (isTouchScrollEnabled()) {
                    // A finger moving left has a negative velocityX, so it is negated to scroll
                    // forward; the fling is bounded by 0 and the maximum position.
                    scroller.fling(scrollPosition, 0, (int) -velocityX, 0, 0, getMaxScrollPosition(), 0, 0);
                    postInvalidateOnAnimation();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children are added in adapter order starting from firstVisible, so child
                        // i is item firstVisible + i.
                        int position = firstVisible + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        if (getOnItemSelectedListener() != null) {
                            getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, position,
                                    adapter.getItemId(position));
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        itemWidths = null;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Puts the item's left edge at the view's left edge. With widths of 100 and overscroll 20,
        // position 2 gives 200 + 20 = 220, so onLayout places item 0 at 20 - 220 = -200 and item 2
        // at 0.
        setScrollPosition(getOffsetBetween(0, position) + getScrollOrigin());
    }

    public void setOnVisibleRangeChangedListener(OnVisibleRangeChangedListener listener) {
        this.rangeListener = listener;
    }

    public void setOverscrollDistance(int distance) {
        this.overscrollDistance = distance;
        requestLayout();
    }

    /**
     * Whether the scroll position is saved with the view's state and comes back after a
     * configuration change.
     */
    public void setRestorePositionOnConfigurationChange(boolean restore) {
        this.restorePosition = restore;
    }

    public int getScrollOrigin() {
        return overscrollDistance;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int position) {
        // Children are placed by onLayout from this value, so changing it needs a new layout
        // rather than a scroll of the view.
        scrollPosition = Math.max(0, Math.min(position, getMaxScrollPosition()));
        requestLayout();
        invalidate();
    }

    /**
     * The width in pixels of the items from position from (included) to position to (excluded).
     */
    public int getOffsetBetween(int from, int to) {
        int[] widths = getItemWidths();
        int offset = 0;
        // The range is clipped to the items present, so Integer.MAX_VALUE as the end gives the
        // width of all items, and an empty adapter gives 0.
        for (int i = Math.max(0, from); i < Math.min(to, widths.length); i++) {
            offset += widths[i];
        }
        return offset;
    }

    /** Called when the adapter's data changed, before the items are laid out again. */
    protected void onDataChanged() {
    }

    protected boolean isTouchScrollEnabled() {
        return true;
    }

    protected final int getItemWidth(int position) {
        return getItemWidths()[position];
    }

    private int getMaxScrollPosition() {
        // All items plus the overscroll on both sides, less the view width. Three items of 100,
        // overscroll 20 and width 200 give 300 + 40 - 200 = 140; at 140 item 0 starts at -120 and
        // the last item ends at 180, leaving 20 pixels on the right. Items narrower than the view
        // give 0.
        return Math.max(0, getOffsetBetween(0, Integer.MAX_VALUE) + 2 * overscrollDistance - getWidth());
    }

    private int[] getItemWidths() {
        if (itemWidths == null) {
            int count = adapter == null ? 0 : adapter.getCount();
            itemWidths = new int[count];
            for (int i = 0; i < count; i++) {
                // Each item is built without a recycled view just to be measured, and the view is
                // not kept.
                View view = adapter.getView(i, null, this);
                measureItem(view);
                itemWidths[i] = view.getMeasuredWidth();
            }
        }
        return itemWidths;
    }

    private void measureItem(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(generateDefaultLayoutParams());
        }
        // Before this view has been measured, the item height is unconstrained, so widths cached
        // that early are measured under an unconstrained height.
        int heightSpec = getMeasuredHeight() > 0
                ? MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // A fixed pixel width is used exactly; WRAP_CONTENT and MATCH_PARENT are both negative and
        // let the item take its own width.
        int width = view.getLayoutParams().width;
        view.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Unless the height is exact, the first item's height plus padding sets it, capped by an
        // AT_MOST limit; the width always takes the spec's size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View view = adapter.getView(0, null, this);
            measureItem(view);
            int wanted = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        int[] widths = getItemWidths();
        // Clamped again because the view width or the data may have changed since the position was
        // set.
        scrollPosition = Math.max(0, Math.min(scrollPosition, getMaxScrollPosition()));
        // Left edge of item 0. At the scroll origin it is 0; at position 0 it sits the overscroll
        // distance in from the left.
        int x = overscrollDistance - scrollPosition;
        int first = -1;
        int last = -2;
        // Stops at the first item starting at or past the right edge; items ending at or before
        // the left edge are skipped but still advance x.
        for (int i = 0; i < widths.length && x < getWidth(); i++) {
            if (x + widths[i] > 0) {
                View view = adapter.getView(i, null, this);
                addViewInLayout(view, -1, view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams(), true);
                measureItem(view);
                view.layout(x, getPaddingTop(), x + view.getMeasuredWidth(), getPaddingTop() + view.getMeasuredHeight());
                if (first == -1) {
                    first = i;
                }
                last = i;
            }
            x += widths[i];
        }
        if (first != firstVisible || last != lastVisible) {
            firstVisible = first;
            lastVisible = last;
            // A layout with no items still records the empty range but does not report it.
            if (rangeListener != null && first >= 0) {
                rangeListener.onVisibleRangeChanged(this, first, last);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setScrollPosition(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector sees every event so it can follow the gesture, but only moves it handles as
        // scrolls are taken from the children; downs and taps still reach them.
        return gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        if (restorePosition) {
            // Stored only when enabled, and restoring applies it only when the key is present.
            state.putInt("scrollPosition", scrollPosition);
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        if (bundle.containsKey("scrollPosition")) {
            setScrollPosition(bundle.getInt("scrollPosition"));
        }
    }
}
