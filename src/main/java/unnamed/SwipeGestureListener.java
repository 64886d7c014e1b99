package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solvito.util.Logs;

/**
 * Handle swipe left and right gestures.
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** SwipeCallback. */
    private final SwipeCallback callback;

    /** Log tag. */
    private static final String logTag = Logs.buildTag("travelapp", SwipeGestureListener.class);

    /** Default distance and velocity thresholds required for a swipe gesture detection. */
    private static final int DISTANCE_THRESHOLD = 100;
    /**
     * Fling speed is in pixels per second; 250 is compared with the absolute horizontal speed.
     */
    private static final int VELOCITY_THRESHOLD = 250;

    /**
     * Constructor with event listener.
     *
     * @param listener Listener.
     */
    public SwipeGestureListener(SwipeCallback listener) {
        this.callback = listener;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
            float velocityX, float velocityY) {
        boolean consumed = false;
        int absVelocityX = (int) Math.abs(velocityX);

        //sanity check. down-up events cannot be null, if they are, just ignore it
        boolean valid = true;
        if (motionEvent1 == null || motionEvent2 == null) {
            valid = false;
        }

        if (valid) {
            // Check whether the fling gesture contains velocity movements other than horizontal
            // and filter them out.

            // Vertical movement calculation.
            // If the difference in the vertical positions of the two events is greater than
            // the threshold then the gesture was too curved.
            int curve = 250;
            // Over 250 px of vertical drift between down and up rejects the fling.
            float curvature = Math.abs(motionEvent1.getY() - motionEvent2.getY());
            boolean isCurved = curvature > curve;

            if (!isCurved) {
                // Velocity check.
                boolean notEnoughSpeed = false;
                if (absVelocityX < VELOCITY_THRESHOLD) {
                    notEnoughSpeed = true;
                }

                if (!notEnoughSpeed) {
                    // Distance monitor.
                    int distance = (int) (motionEvent2.getX() - motionEvent1.getX());
                    boolean tooClose = false;
                    if (Math.abs(distance) < DISTANCE_THRESHOLD) {
                        tooClose = true;
                    }

                    //passed all checks
                    if (!tooClose) {
                        // Direction comes from the velocity sign, not the distance sign; zero
                        // velocity counts as back.
                        boolean swipeForward = velocityX > 0 ? true : false;
                        if (swipeForward) {
                            consumed = callback.onSwipeForward();
                        } else {
                            consumed = callback.onSwipeBack();
                        }
                    }
                }
            }
        }
        return consumed;
    }

    /**
     * Callback methods for swipe events.
     */
    public interface SwipeCallback {
        /**
         * Event for the swipe forward - positive horizontal velocity.
         *
         * @return true if this event was consumed in the implementation.
         */
        public boolean onSwipeForward();

        /**
         * Event for the swipe back - negative horizontal velocity.
         *
         * @return true if this event was consumed in the implementation.
         */
        public boolean onSwipeBack();
    }
}
