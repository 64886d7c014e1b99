package net.brasaro.android.ui.multiwindow;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.solvito.util.Logs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * Removes a window view from the horizontally scrolling container and animates the remaining
 * views into place.
 * <p/>
 * When the removed view was at index 1, a right animation is used: every view whose left edge
 * moved (oldLeft != newLeft) slides from its old position to its new one.
 * <p/>
 * Otherwise the container is first scrolled left by the width of the removed view and a left
 * animation is used: every view whose left edge stayed put (oldLeft == newLeft) slides in from
 * one view width to the left.
 */
public class ViewRemover {

    static final String TAG = Logs.buildTag("skyscanner", ViewRemover.class);

    final Map<View, ViewInfo> viewInfos;

    final LinearLayout container;

    private final HorizontalScrollView scrollView;

    public ViewRemover(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        // The scroll view's first child must be the LinearLayout that holds the window views.
        View maybeLinearLayout = scrollView.getChildAt(0);
        assert maybeLinearLayout instanceof LinearLayout;
        this.container = (LinearLayout) maybeLinearLayout;
        // Left edges and indices are snapshotted before any removal, so the pre-draw pass can
        // compare old and new positions.
        this.viewInfos = buildViewInfos();
    }

    private Map<View, ViewInfo> buildViewInfos() {
        Map<View, ViewInfo> map = new HashMap<View, ViewInfo>();
        for (int index = 0; index < container.getChildCount(); index++) {
            final View child = container.getChildAt(index);
            final ViewInfo value = new ViewInfo(child, child.getLeft(), index);
            map.put(child, value);
        }
        return map;
    }

    final boolean isSecondPosition(ViewInfo viewInfo) {
        return viewInfo.index == 1;
    }

    private void scrollLeftIfViewRemovedFromLeft(final ViewInfo viewInfo) {
        if (! isSecondPosition(viewInfo)) {
            int scrollX = scrollView.getScrollX();

            // Scrolling back by the removed width keeps the remaining views where they were. For
            // example, scrollX 900 with width 300 gives 600.
            int newScrollX = scrollX - viewInfo.view.getWidth();
            scrollView.scrollTo(newScrollX, 0);
        }
    }

    public final void removeWindow(final View viewToRemove, final Animator.AnimatorListener listener) {
        // The view must have been a child when this object was built. Removing the same view twice
        // returns null.
        final ViewInfo removed = viewInfos.remove(viewToRemove);
        assert removed != null;
        scrollLeftIfViewRemovedFromLeft(removed);
        container.removeView(removed.view);
        // New left edges are only known after layout, so the animations are built in the next
        // pre-draw pass.
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                // remove the listener so the animation is only set up once
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                Set<Animator> animations = new HashSet<Animator>();
                // Map iteration order is unspecified, which does not matter because all animations
                // play together.
                for (View currentView : viewInfos.keySet()) {
                    ViewInfo viewInfo = viewInfos.get(currentView);
                    viewInfo.newLeft = viewInfo.view.getLeft();

                    Animator animation = null;
                    if (isSecondPosition(removed)) {
                        if (viewInfo.oldLeft != viewInfo.newLeft) {
                            // Each view starts at its old spot. For example, old 600 and new 300
                            // give a translation of 300 that animates to 0.
                            animation = ObjectAnimator.ofFloat(viewInfo.view, "translationX", viewInfo.oldLeft - viewInfo.newLeft, 0);
                            String.format("right animation for index=%d from %d to %d", viewInfo.index, viewInfo.oldLeft, viewInfo.newLeft);
                        }
                    } else {
                        // After the scroll-back, views whose left edge did not change slide in
                        // from one view width to the left.
                        if (viewInfo.oldLeft == viewInfo.newLeft) {
                            // go from -width to 0
                            animation = ObjectAnimator.ofFloat(viewInfo.view, "translationX", -viewInfo.view.getWidth(), 0);
                            String.format("left animation for index=%d from %d to %d", viewInfo.index, viewInfo.oldLeft, viewInfo.oldLeft);
                        }
                    }

                    if (animation != null) {
                        animations.add(animation);
                    }
                }
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(animations);
                animSet.setDuration(300);
                animSet.addListener(listener);
                animSet.start();
                // Returning false cancels drawing for this frame, and the animations show from the
                // next one.
                return false;
            }
        });
    }

    /**
     * index and oldLeft describe the layout before removal. newLeft is filled in during pre-draw.
     */
    static final class ViewInfo {

        public int newLeft;

        public final View view;

        public final int oldLeft;

        public final int index;

        public ViewInfo(View view, int oldLeft, int index) {
            this.view = view;
            this.oldLeft = oldLeft;
            this.index = index;
        }
    }
}
