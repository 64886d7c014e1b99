/*
 * Slides a plane indicator across the bar with a 30-second linear translate animation, or a
 * 1.6-second quick finish, and rotates carrier names in a text view every 1.5 seconds. The carrier
 * rotation runs on a single-thread scheduler that posts each update back to the UI thread. Both
 * animations read their starting point from getProgress, which depends on animationStartTime, so a
 * restarted or resumed animation continues from where the plane was. When either animation ends on
 * its own, rotation stops and the Refreshable listener's refresh is called; cancelAnimation ends
 * them without that call. While the main animation runs, saved state keeps the start time and
 * carriers so a later startProgressWithCarriers can resume.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvito.util.Logs;

import net.brasaro.android.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Handles running the progress animation and cycling through the airlines displayed in the progress
 * bar.
 */
public class ProgressBar extends FrameLayout {
    private static final String LOG_TAG = Logs.buildTag("Farefinder", ProgressBar.class);
    /**
     * Full length of the main animation from zero progress; it is also the divisor in getProgress,
     * so a resumed animation only gets the remaining share of it.
     */
    private static final long ANIMATION_DURATION_MS = 30000;
    /**
     * Fixed length of the quick animation, however far the plane has already travelled.
     */
    private static final long QUICK_TO_NEARLY_THERE_TIME_MS = 1600;

    private View planeIndicator;
    private Animation progressAnimation;
    private Animation quickAnimation;
    private Refreshable listener;
    /**
     * Set in the main animation's onAnimationStart and cleared on its end or on cancel;
     * onSaveInstanceState only keeps progress while this is true.
     */
    private boolean isAnimating = false;
    private boolean isQuickAnimating = false;
    /**
     * Uptime in milliseconds when the current run began; 0 means not started, and getProgress then
     * returns 0.
     */
    private long animationStartTime = 0;
    /**
     * Blocks the end callbacks from calling refresh while cancelAnimation clears the animation.
     */
    private boolean suppressListener = false;

    private List<String> carriers = new ArrayList<String>();
    /**
     * Names already displayed in the current cycle; emptied once every carrier has been shown.
     */
    private List<String> shownCarriers = new ArrayList<String>();
    private TextView carrierText;
    /**
     * Non-null only while rotation runs; stopCarrierRotation sets it back to null so
     * startCarrierRotation can build a new executor.
     */
    ScheduledThreadPoolExecutor scheduler;

    /**
     * Runs on the scheduler thread and hands the work to the UI thread, where the TextView may be
     * changed.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            ProgressBar.this.post(carrierUpdater);
        }
    };

    /**
     * Shows the first carrier not yet shown in this cycle, for example carriers [A, B, C] with [A,
     * B] shown displays C; on the next tick nothing is left, so the cycle resets and A is shown
     * again.
     */
    Runnable carrierUpdater = new Runnable() {
        @Override
        public void run() {
            // A hidden bar ends the rotation instead of updating text nobody sees.
            if(getVisibility() == VISIBLE) {
                List<String> unshownList = new ArrayList<String>(carriers);
                unshownList.removeAll(shownCarriers);
                if(unshownList.size() == 0) {
                    unshownList = new ArrayList<String>(carriers);
                    shownCarriers.clear();
                }

                // With no carriers a blank string is shown and recorded.
                String newItem = unshownList.size() == 0 ? "" : unshownList.get(0);
                carrierText.setText(newItem);
                shownCarriers.add(newItem);
            } else {
                stopCarrierRotation();
            }
        }
    };

    public ProgressBar(Context context) {
        super(context);
        init();
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout with this view as the attached root, so the child lookups below search
     * its own children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.progress_bar, this, true);
        planeIndicator = findViewById(R.id.plane_progress_indicator);
        carrierText = (TextView) findViewById(R.id.progress_bar_carrier);

        setBackgroundColor(getResources().getColor(R.color.progress_bar_background));
    }

    /**
     * Builds the main animation starting from the current progress and stores it in
     * progressAnimation as well as returning it. For progress 0 it moves from -1 to 0.1 of the
     * indicator's width over 30000 ms; for progress 0.5 it starts at -0.5 and lasts 15000 ms.
     */
    private Animation buildProgressAnimation() {
        float progress = getProgress();

        progressAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, progress - 1,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        progressAnimation.setDuration((int)(ANIMATION_DURATION_MS * (1 - progress)));
        progressAnimation.setInterpolator(new LinearInterpolator());
        // Keeps the indicator at its end position after the animation finishes.
        progressAnimation.setFillAfter(true);

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // A start time that is already set, such as a restored one, is kept, so progress
                // continues instead of restarting.
                if (animationStartTime == 0) {
                    animationStartTime = SystemClock.uptimeMillis();
                }
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                stopCarrierRotation();
                if (!suppressListener && listener != null) {
                    listener.refresh();
                }
            }
        };

        progressAnimation.setAnimationListener(animationListener);

        return progressAnimation;
    }

    /**
     * Start the animation
     */
    public final void startProgress() {
        // Resetting the start time makes this run begin from zero, unlike
        // startProgressWithCarriers, which keeps the current or restored start time.
        animationStartTime = 0;
        progressAnimation = buildProgressAnimation();
        planeIndicator.startAnimation(progressAnimation);
    }

    /**
     * Start the animation and kick off the carrier updater thread
     */
    public final void startProgressWithCarriers() {
        progressAnimation = buildProgressAnimation();
        planeIndicator.startAnimation(progressAnimation);

        // Does nothing if a rotation is already running.
        startCarrierRotation();
    }

    /**
     * Stops the current animation without triggering refresh, then resets both animation flags and
     * stops the carrier rotation.
     */
    private void cancelAnimation() {
        // We don't want cancelling the animation to trigger the listener, so we want to ignore
        // any animation cancellation
        suppressListener = true;
        Animation current = planeIndicator.getAnimation();
        if (current != null) {
            // The end callback may be posted and run after the flag is reset, so detach it here.
            current.setAnimationListener(null);
        }
        planeIndicator.clearAnimation();
        suppressListener = false;
        isAnimating = false;
        isQuickAnimating = false;
        stopCarrierRotation();
    }

    /**
     * Replaces any running animation with a 1.6-second run from the current position to the same
     * end point. For example, at 15 s elapsed getProgress gives 0.55, so the plane moves from
     * -0.45 to 0.1. cancelAnimation leaves animationStartTime alone, so the position is read
     * before it changes.
     */
    public final void startQuickAnimation() {
        cancelAnimation();
        float startPosition = getProgress();

        quickAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, startPosition - 1,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        quickAnimation.setDuration(QUICK_TO_NEARLY_THERE_TIME_MS);
        quickAnimation.setInterpolator(new LinearInterpolator());
        quickAnimation.setFillAfter(true);

        Animation.AnimationListener quickAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Overwrites the start time, so from here on getProgress measures from the quick
                // animation's start.
                animationStartTime = SystemClock.uptimeMillis();
                isQuickAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isQuickAnimating = false;
                stopCarrierRotation();
                if (!suppressListener && listener != null) {
                    listener.refresh();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        quickAnimation.setAnimationListener(quickAnimationListener);

        planeIndicator.startAnimation(quickAnimation);
    }


    /**
     * Scales elapsed time by 1.1: after 15000 ms it returns 0.55, and after 28000 ms it returns
     * 1.0 because 1.027 is capped.
     */
    public final float getProgress() {
        if (animationStartTime == 0) {
            return 0;
        }

        long totalAnimationTime = SystemClock.uptimeMillis() - animationStartTime;
        float progressFrame = (float) totalAnimationTime / ANIMATION_DURATION_MS;
        return Math.min(progressFrame * 1.1f, 1.0f); // runs slightly ahead of elapsed time, capped at 1
    }

    public final void stopProgress() {
        cancelAnimation();
        stopCarrierRotation();
    }

    /**
     * Only creates a scheduler when none exists; the first tick runs at once and each later one
     * 1500 ms after the previous finishes, with no queued task allowed to run after shutdown.
     */
    private void startCarrierRotation() {
        if(scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1);
            scheduler.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
            scheduler.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            scheduler.scheduleWithFixedDelay(tickRunnable, 0, 1500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * shutdownNow drops any pending tick, but a carrierUpdater already posted to the UI thread can
     * still run once.
     */
    private void stopCarrierRotation() {
        if(scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Copies the set in its iteration order and starts the rotation even if no animation is
     * running; names already shown stay recorded.
     */
    public void setCarriers(Set<String> carriers) {
        this.carriers = new LinkedList<String>(carriers);
        startCarrierRotation();
    }

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation and the scheduler thread once the view leaves the window.
        stopProgress();
    }

    // Class for saving state so the progress bar can resume if killed
    public static class SavedState extends BaseSavedState {
        /**
         * Saved uptime start; 0 means there is nothing to resume.
         */
        long startTime = 0;
        ArrayList<String> carriers;

        /**
         * Fields must be read in the order writeToParcel writes them: the long first, then the
         * list.
         */
        SavedState(Parcel source) {
            super(source);
            this.startTime = source.readLong();
            this.carriers = (ArrayList<String>)source.readSerializable();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.startTime);
            dest.writeSerializable(this.carriers);
        }

        public static final Creator CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        // Only a running main animation is saved; when idle or during the quick animation an empty
        // list and 0 are stored.
        if(isAnimating) {
            savedState.carriers = new ArrayList<String>(carriers);
            savedState.startTime = animationStartTime;
        } else {
            savedState.carriers = new ArrayList<String>();
            savedState.startTime = 0;
        }
        return savedState;
    }

    /**
     * Restores the carriers and start time without restarting the animation; a later
     * startProgressWithCarriers resumes from this start time. The state passed in must be a
     * SavedState.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.carriers = savedState.carriers;
        this.animationStartTime = savedState.startTime;
    }
}
