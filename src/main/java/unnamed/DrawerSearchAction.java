/*
 * Handles the drawer's search entry: records the click, then, unless the current activity is
 * already the search screen, restarts windows through the window manager and finishes this
 * activity.
 */
package unnamed;

import android.app.Activity;

import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.analytics.EventSink;

public final class DrawerSearchAction implements Action0 {

    private final Activity activity;
    private final EventSink analytics;

    public DrawerSearchAction(Activity activity, EventSink analytics) {
        this.activity = activity;
        this.analytics = analytics;
    }


    @Override
    public final void call() {

        analytics.track(
                "Drawer", "DrawerActionClick", "DrawerSearch");

        // On the search screen the click is only tracked.
        if (!(activity instanceof RealSearchActivity)) {
            MultiWindowManager.getInstance().restartWindows(activity);
            activity.finish();
        }
    }
}
