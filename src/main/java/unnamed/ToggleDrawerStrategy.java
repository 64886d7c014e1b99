/*
 * Forwards state and configuration changes to the action bar drawer toggle, and turns the home
 * item into an open/close switch for the start drawer; other menu items are left to the caller.
 */
package unnamed;

import android.content.res.Configuration;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.actionbarsherlock.view.MenuItem;

/**
 * Drawer strategy with an action bar toggle; the home item opens and closes the drawer.
 */
public final class ToggleDrawerStrategy implements DrawerStrategy {
    private final DrawerLayout drawerLayout;
    private final ActionBarDrawerToggle toggle;

    public ToggleDrawerStrategy(DrawerLayout drawerLayout, ActionBarDrawerToggle toggle) {
        this.drawerLayout = drawerLayout;
        this.toggle = toggle;
    }

    @Override
    public final void syncState() {
        toggle.syncState();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning false tells the menu caller this item was not handled here.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        // isDrawerVisible is true even while the drawer is partly open, so a tap mid-drag closes
        // it.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    public final void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
