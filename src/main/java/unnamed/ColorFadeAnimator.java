/*
 * Flashes view backgrounds from a start colour to an end colour and back, for one view or for
 * several together in an AnimatorSet. Each view gets its own ValueAnimator that writes the
 * interpolated colour into its background. When the animator ends it restores the drawable the
 * view had before and runs the optional end task. The colours, the end task and the per-direction
 * duration are fixed at construction and shared by every animation the instance starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Color Animator
 */
public class ColorFadeAnimator {
    private static final String logTag = Logs.buildTag("travelapp", ColorFadeAnimator.class);

    private final int startColor;
    private final int endColor;
    private final Runnable endTask;
    private final int durationMs;
    private static int animationCount = 0;

    public ColorFadeAnimator(int startColor, int endColor, Runnable endTask, int durationMs) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.endTask = endTask;
        this.durationMs = durationMs;
    }

    /**
     * Animate the specified View's BackgroundColor
     *
     * @param view the view to animate
     */
    public final void animate(View view) {
        // A null view is silently skipped.
        if (view == null) return;

        // The background is captured before any colour is written, so the end listener can put
        // back the original drawable rather than a flat colour.
        Animator propertyAnimator = buildAnimator(view, view.getBackground());
        propertyAnimator.start();
    }

    /**
     * Animate all of the specified Views simultaneously
     *
     * @param views the list of views to be animated simultaneously
     */
    public final void animateAll(View... views) {

        List<Animator> propertyAnimators = new ArrayList<Animator>();

        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            Animator propertyAnimator = buildAnimator(view, view.getBackground());
            propertyAnimators.add(propertyAnimator);
        }

        AnimatorSet animatorGroup = new AnimatorSet();
        // playTogether starts all the fades at once, so they stay in step.
        animatorGroup.playTogether(propertyAnimators);
        animatorGroup.start();
    }

    private ValueAnimator buildAnimator(final View view, final Drawable originalBackground) {

        // ArgbEvaluator blends each channel separately, so intermediate values are true colour
        // mixes rather than integer averages of the packed ARGB values.
        ValueAnimator propertyAnimator
                = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);

        ValueAnimator.AnimatorUpdateListener updateListener
                = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setBackgroundColor replaces the background drawable on every frame.
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        };
        propertyAnimator.addUpdateListener(updateListener);

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            int id = ++animationCount;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restores the drawable captured when the animator was built, undoing the colour
                // frames. The end task runs once per animated view, so animateAll with three views
                // runs it three times.
                view.setBackgroundDrawable(originalBackground);
                if (ColorFadeAnimator.this.endTask != null) {
                    ColorFadeAnimator.this.endTask.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // On cancel the view shows the start colour.
                view.setBackgroundColor(startColor);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        };
        propertyAnimator.addListener(listener);

        // fade in once and reverse back to the start color
        propertyAnimator.setRepeatCount(1);
        // 2 is ValueAnimator.REVERSE, so the single repeat plays back toward the start colour. The
        // total run time is twice durationMs; for example, 250 ms gives 500 ms.
        propertyAnimator.setRepeatMode(2);
        propertyAnimator.setDuration(durationMs);

        return propertyAnimator;
    }
}
