// Stand-in for the kankan wheel widget (kankan.wheel.widget.WheelView), with the members the pickers call.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelAdapter;

/**
 * A vertical wheel showing a few items of an adapter around the current one, which sits in the
 * middle. Dragging up or down moves the current item; with cycling on, the wheel wraps round.
 * Obfuscated names: a(b) adds a change listener, a() is the adapter, a(boolean) redraws the
 * items, d() is the current item.
 */
public class WheelView extends ViewGroup {
    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private int minItemsForCyclic;
    private Drawable centerDrawable;
    private Drawable topShadow;
    private Drawable bottomShadow;
    private Drawable separator;
    private final List<b> listeners = new ArrayList<b>();
    private float lastY;
    private float dragged;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            a(true);
        }
    };

    public WheelView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        a(true);
    }

    public WheelAdapter a() {
        return adapter;
    }

    public void a(b listener) {
        listeners.add(listener);
    }

    public int d() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (isCyclicNow()) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            currentItem = index;
            a(true);
            for (b listener : new ArrayList<b>(listeners)) {
                listener.a(this);
            }
        }
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        a(true);
    }

    /** Cycling only takes effect when the adapter holds at least this many items. */
    public void setMinItemsForCyclic(int count) {
        minItemsForCyclic = count;
        a(true);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        a(true);
    }

    public void setCenterDrawable(int resource) {
        centerDrawable = getResources().getDrawable(resource);
        invalidate();
    }

    public void setBackgroundDrawable(int resource) {
        setBackgroundResource(resource);
    }

    public void setTopShadow(int resource) {
        topShadow = getResources().getDrawable(resource);
        invalidate();
    }

    public void setBottomShadow(int resource) {
        bottomShadow = getResources().getDrawable(resource);
        invalidate();
    }

    public void setSeparatorDrawable(int resource) {
        separator = getResources().getDrawable(resource);
        invalidate();
    }

    /** Rebuilds the item views from the adapter. */
    public void a(boolean invalidate) {
        // The argument is ignored: every call rebuilds all item views with a null convertView,
        // while kankan's wheel clears its recycled-view cache only when the flag is true.
        removeAllViewsInLayout();
        int count = count();
        for (int slot = 0; slot < visibleItems; slot++) {
            int index = currentItem - visibleItems / 2 + slot;
            if (isCyclicNow()) {
                index = ((index % count) + count) % count;
            }
            View view = index >= 0 && index < count ? adapter.getItemView(index, null, this) : null;
            if (view == null) {
                view = new View(getContext());
            }
            addViewInLayout(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
        }
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private boolean isCyclicNow() {
        return cyclic && count() > 0 && count() >= minItemsForCyclic;
    }

    private int itemHeight() {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int slotHeight = visibleItems == 0 ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / visibleItems;
        for (int i = 0; i < getChildCount(); i++) {
            int top = getPaddingTop() + i * slotHeight;
            getChildAt(i).layout(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + slotHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int slotHeight = visibleItems == 0 ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / visibleItems;
        int centerTop = getPaddingTop() + (visibleItems / 2) * slotHeight;
        // An unset drawable is simply not drawn here; kankan's wheel supplies a default centre
        // drawable and gradient shadows.
        draw(canvas, centerDrawable, centerTop, centerTop + slotHeight);
        draw(canvas, topShadow, 0, centerTop);
        draw(canvas, bottomShadow, centerTop + slotHeight, getHeight());
        draw(canvas, separator, centerTop, centerTop + 1);
        draw(canvas, separator, centerTop + slotHeight - 1, centerTop + slotHeight);
    }

    private void draw(Canvas canvas, Drawable drawable, int top, int bottom) {
        if (drawable != null) {
            drawable.setBounds(0, top, getWidth(), bottom);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    /** Each drag of one item's height moves the current item by one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The wheel moves in whole items, with no scroll offset, animation or fling; kankan's
        // wheel scrolls smoothly and keeps spinning after a fling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int step = Math.max(1, itemHeight());
                while (Math.abs(dragged) >= step) {
                    int direction = dragged > 0 ? -1 : 1;
                    dragged += direction * step;
                    setCurrentItem(currentItem + direction);
                }
                return true;
            default:
                return true;
        }
    }
}
