/*
 * Moves and scales an image view with its property animator according to a ScaleSpec, and relays
 * animator events to an optional caller listener. Notifications depend on an active flag that
 * cancel clears, and the end notification is limited to one per loader.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.solvito.util.Logs;

public class AnimatedImageLoader implements ImageLoader {
    private static final String logTag = Logs.buildTag("travelapp", AnimatedImageLoader.class);

    private ViewPropertyAnimator animator;
    private final ImageView imageView;
    /**
     * Never set back to true, so after cancel no load on this instance notifies its listener.
     */
    private boolean active = true;
    /**
     * Also never reset, so only the first load to complete on this loader reports its end.
     */
    private boolean listenerCalled = false;

    public AnimatedImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void cancel() {
        active = false;
        // Because active is cleared first, the cancel callback this triggers is not forwarded.
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void load(ScaleSpec request) {
        this.load(request, null);
    }

    @Override
    public final void load(ScaleSpec request, final Animator.AnimatorListener listener) {
        // Keeps the view's animator so that cancel can stop it; setListener below replaces
        // whatever listener a previous load attached.
        animator = imageView.animate();

        animator.translationX(request.getTranslationX())
                .translationY(request.getTranslationY())
                .scaleX(request.getScaleX())
                .scaleY(request.getScaleY())
                .setDuration(request.getDurationMs());

        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null && active) {
                    listener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cleared on end and on cancel so that cancel only acts while an animation is
                // running.
                AnimatedImageLoader.this.animator = null;
                // the end listener is only notified once
                if (listener != null && active && !listenerCalled) {
                    listenerCalled = true;
                    listener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                AnimatedImageLoader.this.animator = null;
                if (listener != null && active) {
                    listener.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (listener != null && active) {
                    listener.onAnimationRepeat(animator);
                }
            }
        });

        animator.start();
    }
}
