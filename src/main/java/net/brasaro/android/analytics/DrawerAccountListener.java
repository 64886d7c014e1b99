package net.brasaro.android.analytics;

import unnamed.DrawerMenu;

/**
 * Drawer account item click. It sends only a GA drawer event.
 */
public final class DrawerAccountListener implements DrawerMenu.OnItemClickListener {

    private final EventSink tracker;

    public DrawerAccountListener(EventSink tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick() {
        tracker.track("Drawer", "DrawerActionClick", "DrawerAccount");
    }
}
