/*
 * Contract for animating an image according to a ScaleSpec while notifying a listener.
 */
package unnamed;

import android.animation.Animator;

public interface ImageLoader {
    void load(ScaleSpec request, Animator.AnimatorListener listener);
}
