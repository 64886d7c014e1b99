/*
 * When the navigation action completes, sends an in-house "InfoScreen" event and a Drawer click
 * event labelled DrawerAboutTravelApp to the sink.
 */
package net.brasaro.android.analytics;

import unnamed.NavigationAction;

public final class DrawerAboutListener implements NavigationAction.Callback {

    private final EventSink tracker;

    public DrawerAboutListener(EventSink tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onComplete() {
        net.brasaro.android.api.Analytics.trackEvent("InfoScreen");
        tracker.track("Drawer", "DrawerActionClick", "DrawerAboutTravelApp");
    }
}
