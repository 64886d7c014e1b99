package net.brasaro.android.analytics;

import unnamed.DrawerMenu;

/**
 * Drawer "About" item click. It sends both an in-house event and a GA drawer event.
 */
public final class DrawerAboutListener implements DrawerMenu.OnItemClickListener {

    private final EventSink tracker;

    public DrawerAboutListener(EventSink tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick() {
        // The in-house event is sent first, then the drawer event through the injected sink.
        net.brasaro.android.api.Analytics.trackEvent("InfoScreen");
        tracker.track("Drawer", "DrawerActionClick", "DrawerAboutTravelApp");
    }
}
