/*
 * DrawerStrategy for activities without a toggle: sync and configuration changes do nothing, and
 * option items are never consumed.
 */
package net.brasaro.android.ui;

import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.actionbarsherlock.view.MenuItem;

import unnamed.DrawerStrategy;

/**
 * Drawer strategy without an action bar toggle; it only closes the drawer.
 */
final class PlainDrawerStrategy implements DrawerStrategy {
    final DrawerLayout drawerLayout;

    PlainDrawerStrategy(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void syncState() {}

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every option item, home included, to the caller.
        return false;
    }

    @Override
    public final void closeDrawer() {
        // GravityCompat.START resolves to left or right by layout direction, so right-to-left
        // layouts close the matching drawer.
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
