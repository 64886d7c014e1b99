/*
 * When the navigation action completes, reports a Drawer click labelled DrawerRecents to the event
 * sink supplied at construction.
 */
package net.brasaro.android.analytics;

import unnamed.NavigationAction;

public final class DrawerRecentsListener implements NavigationAction.Callback{

    private final EventSink tracker;

    public DrawerRecentsListener(EventSink tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onComplete() {
        tracker.track("Drawer", "DrawerActionClick", "DrawerRecents");
    }
}
