/*
 * When the navigation action completes, reports a Drawer click labelled DrawerSettings to the
 * event sink supplied at construction.
 */
package net.brasaro.android.analytics;

import unnamed.NavigationAction;

public final class DrawerSettingsListener implements NavigationAction.Callback{

    private final EventSink tracker;

    public DrawerSettingsListener(EventSink tracker) {
        this.tracker = tracker;
    }


    @Override
    public void onComplete() {
        tracker.track("Drawer", "DrawerActionClick", "DrawerSettings");
    }
}
