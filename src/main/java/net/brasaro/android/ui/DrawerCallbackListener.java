/*
 * Adapts DrawerLayout drawer events to a DrawerCallback, passing on only the opened and closed
 * events with the drawer view; slide and state-change events are dropped.
 */
package net.brasaro.android.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import unnamed.DrawerCallback;

final class DrawerCallbackListener implements DrawerLayout.DrawerListener {
    final DrawerCallback callback;

    /**
     * The callback is stored without a null check, so a null callback fails on the first open or
     * close.
     */
    DrawerCallbackListener(DrawerCallback paramDrawerCallback) {
        callback = paramDrawerCallback;
    }

    @Override
    public final void onDrawerSlide(View view, float f) {
    }

    @Override
    public final void onDrawerOpened(View v) {
        callback.onDrawerOpened(v);
    }

    @Override
    public final void onDrawerClosed(View v) {
        callback.onDrawerClosed(v);
    }

    @Override
    public final void onDrawerStateChanged(int i) {
    }
}
