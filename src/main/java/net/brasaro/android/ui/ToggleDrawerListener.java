/*
 * Drives an ActionBarDrawerToggle from drawer events while also telling a DrawerCallback about
 * opens and closes. Slide and state-change events go to the toggle only.
 */
package net.brasaro.android.ui;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import unnamed.DrawerCallback;

final class ToggleDrawerListener implements DrawerLayout.DrawerListener {
    final ActionBarDrawerToggle toggle;
    final DrawerCallback callback;

    ToggleDrawerListener(ActionBarDrawerToggle actionbardrawertoggle, DrawerCallback paramDrawerCallback) {
        toggle = actionbardrawertoggle;
        callback = paramDrawerCallback;
    }

    public final void onDrawerSlide(View view, float f) {
        toggle.onDrawerSlide(view, f);
    }

    public final void onDrawerOpened(View view) {
        // The callback runs before the toggle on both open and close.
        callback.onDrawerOpened(view);
        toggle.onDrawerOpened(view);
    }

    public final void onDrawerClosed(View view) {
        callback.onDrawerClosed(view);
        toggle.onDrawerClosed(view);
    }

    public final void onDrawerStateChanged(int i) {
        toggle.onDrawerStateChanged(i);
    }
}
