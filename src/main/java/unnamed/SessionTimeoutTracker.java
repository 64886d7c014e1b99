/*
 * Shows the current ad vendor again once a fixed interval has passed, counting time both while the
 * screen runs and while it is paused. onResume deducts the paused time, starts a Timer that fires
 * after remainingMillis, and re-arms it on each firing. onPause deducts the running time, cancels
 * the timer and records when the pause began. The ad controller is resumed, paused and destroyed
 * along with the screen.
 */
package unnamed;

import com.solvito.util.Logs;

import java.util.Timer;
import java.util.TimerTask;

import net.brasaro.android.ads.AdChainBuilder;

public class SessionTimeoutTracker extends EmptyLifecycleListener
{
    private static String TAG = Logs.buildTag("FareFinder", SessionTimeoutTracker.class);

    private final AdChainBuilder adController;
    private final int timeoutMillis;

    private Timer timer;
    /**
     * Holds the time of the last schedule while resumed, or the pause time after onPause. A value
     * of 0 means neither has happened, and elapsedMillis then returns 0.
     */
    private long pausedAt;
    private long remainingMillis;

    public SessionTimeoutTracker(AdChainBuilder adController, FeatureFlags featureFlags)
    {
        // Debug builds get 1000 * 30 = 30000 ms, 30 seconds; other builds get 60000 * 30 = 1800000
        // ms, 30 minutes.
        this(adController, (featureFlags.isDebug() ? 1000 : 60000) * 30);
    }

    private SessionTimeoutTracker(AdChainBuilder adController, int timeoutMillis)
    {
        String.format("initialised with timeout of %d secs", timeoutMillis / 1000);
        this.adController = adController;
        this.pausedAt = 0;
        this.timeoutMillis = timeoutMillis;
        this.remainingMillis = this.timeoutMillis;
    }

    @Override
    public final synchronized void onResume()
    {
        long elapsed = this.elapsedMillis();

        // Example: with 400000 ms remaining, a 500000 ms pause shows the vendor now and restarts
        // the full interval, while a 100000 ms pause leaves 300000 ms. Pauses of 10 ms or less are
        // not deducted.
        if (elapsed > this.remainingMillis)
        {
            this.adController.showCurrentVendor();
            this.remainingMillis = this.timeoutMillis;
        }
        else if (elapsed > 10)
        {
            this.remainingMillis -= elapsed;
        }

        // Any earlier timer is cancelled before a new one is made, so at most one timer is live.
        cancelTimer();
        timer = new Timer();
        scheduleRefresh();

        adController.resume();
    }

    @Override
    public final synchronized void onPause()
    {
        long elapsed = this.elapsedMillis();
        // The modulo keeps the deduction below one full interval; for example, 40000 ms of running
        // time with a 30000 ms timeout deducts 10000.
        elapsed = elapsed % this.timeoutMillis;

        this.remainingMillis -= elapsed;

        cancelTimer();
        // Marks the start of the stopped interval that the next onResume measures.
        pausedAt = System.currentTimeMillis();

        adController.pause();
    }

    @Override
    public final void onDestroy()
    {
        adController.destroy();
        super.onDestroy();
    }

    private void cancelTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    private long elapsedMillis()
    {
        // A clock that moved backwards yields 0 rather than a negative time.
        if (this.pausedAt > 0)
        {
            long now = System.currentTimeMillis();
            long elapsed = now - this.pausedAt;

            return elapsed < 0 ? 0 : elapsed;
        }
        return 0;
    }

    private void scheduleRefresh()
    {
        // Marks the start of this running stretch, so onPause can deduct how long it lasted.
        pausedAt = System.currentTimeMillis();

        if (timer != null)
        {
            final Timer owner = timer;
            timer.schedule(new TimerTask()
            {
                @Override
                public final void run()
                {
                    synchronized (SessionTimeoutTracker.this)
                    {
                        // A task whose timer was cancelled or replaced returns without acting,
                        // because cancel cannot stop a task already waiting on this lock.
                        if (SessionTimeoutTracker.this.timer != owner)
                        {
                            return;
                        }
                        // Runs on the Timer's background thread, not the thread that invoked onResume.
                        SessionTimeoutTracker.this.adController.showCurrentVendor();
                        SessionTimeoutTracker.this.remainingMillis = SessionTimeoutTracker.this.timeoutMillis;
                        // Re-arming on the same timer with the full interval repeats the refresh
                        // every timeoutMillis for as long as the screen stays resumed.
                        SessionTimeoutTracker.this.scheduleRefresh();
                    }
                }
            }, this.remainingMillis);
        }
    }
}
