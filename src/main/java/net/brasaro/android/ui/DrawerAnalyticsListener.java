/*
 * Drawer callback that reports each drawer open and each close as one analytics event through the
 * injected sink; the drawer view argument is ignored.
 */
package net.brasaro.android.ui;

import android.view.View;

import net.brasaro.android.analytics.EventSink;

import unnamed.DrawerCallback;

public final class DrawerAnalyticsListener implements DrawerCallback {
    private final EventSink analytics;

    public DrawerAnalyticsListener(EventSink analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // Both events pass "Drawer" first and an empty third argument, and differ only in the
        // action string.
        analytics.track("Drawer", "DrawerOpen", "");
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        analytics.track("Drawer", "DrawerClosed", "");
    }
}
