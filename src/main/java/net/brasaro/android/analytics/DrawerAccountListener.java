/*
 * When the navigation action completes, reports a Drawer click labelled DrawerAccount to the event
 * sink supplied at construction.
 */
package net.brasaro.android.analytics;

import unnamed.NavigationAction;

public final class DrawerAccountListener implements NavigationAction.Callback {

    private final EventSink tracker;

    public DrawerAccountListener(EventSink tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onComplete() {
        tracker.track("Drawer", "DrawerActionClick", "DrawerAccount");
    }
}
