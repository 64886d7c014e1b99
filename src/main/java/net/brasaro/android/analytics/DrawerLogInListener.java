package net.brasaro.android.analytics;

import unnamed.DrawerMenu;

/**
 * Drawer log-in item click. It sends only a GA drawer event.
 */
public final class DrawerLogInListener implements DrawerMenu.OnItemClickListener{

    private final EventSink tracker;

    public DrawerLogInListener(EventSink tracker) {
        this.tracker = tracker;
    }


    @Override
    public void onClick() {
        tracker.track("Drawer", "DrawerActionClick", "DrawerLogIn");
    }
}
