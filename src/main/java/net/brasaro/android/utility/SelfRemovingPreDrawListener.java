/*
 * Runs a callback once, on the view's next pre-draw pass, with the view's measured height and
 * width, then unregisters itself. Registration happens in the constructor, so creating the object
 * is enough to arm it.
 */
package net.brasaro.android.utility;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Just adds itself to the ViewTreeObserver and removes itself on the end of the predraw
 */
public final class SelfRemovingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final View view;
    private final PreDrawCallback callback;

    public SelfRemovingPreDrawListener(final View view, final PreDrawCallback callback) {
        this.view = view;
        this.callback = callback;

        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    public interface PreDrawCallback {
        /**
         * The parameters come height first, then width, the reverse of the usual width-height
         * order.
         */
        boolean shouldDraw(View view, int measuredHeight, int measuredWidth);
    }

    @Override
    public final boolean onPreDraw() {
        // The callback runs before removal, and its return value is passed back, so false cancels
        // drawing of that frame.
        final boolean draw = callback.shouldDraw(view, view.getMeasuredHeight(), view.getMeasuredWidth());

        view.getViewTreeObserver().removeOnPreDrawListener(this);

        return draw;
    }

}
