package net.brasaro.android.analytics;

import unnamed.DrawerMenu;

/**
 * Drawer recents item click. It sends only a GA drawer event.
 */
public final class DrawerRecentsListener implements DrawerMenu.OnItemClickListener{

    private final EventSink tracker;

    public DrawerRecentsListener(EventSink tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick() {
        tracker.track("Drawer", "DrawerActionClick", "DrawerRecents");
    }
}
