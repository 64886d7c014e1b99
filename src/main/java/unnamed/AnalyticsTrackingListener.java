/*
 * Reports the activity's visible period to two analytics backends. onStart tells both the
 * Analytics wrapper and the EasyTracker singleton that the activity started, and onStop tells both
 * that it stopped.
 */
package unnamed;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;

import net.brasaro.android.api.Analytics;

public class AnalyticsTrackingListener extends EmptyLifecycleListener
{
    private final Activity activity;

    public AnalyticsTrackingListener(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Unlike onStop, this is not final, so a subclass may override the start reporting.
     */
    @Override
    public void onStart()
    {
        Analytics.activityStart(activity);
        EasyTracker.getInstance().activityStart(activity);
    }

    @Override
    public final void onStop()
    {
        // Stop is sent from onStop, which pairs with the start sent from onStart.
        Analytics.activityStop(activity);
        EasyTracker.getInstance().activityStop(activity);
    }
}
