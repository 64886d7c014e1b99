package net.brasaro.android.analytics;

import unnamed.DrawerMenu;

/**
 * Drawer settings item click. It sends only a GA drawer event.
 */
public final class DrawerSettingsListener implements DrawerMenu.OnItemClickListener{

    private final EventSink tracker;

    public DrawerSettingsListener(EventSink tracker) {
        this.tracker = tracker;
    }


    @Override
    public void onClick() {
        tracker.track("Drawer", "DrawerActionClick", "DrawerSettings");
    }
}
