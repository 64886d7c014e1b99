package unnamed;

import android.view.View;

/**
 * Told when the navigation drawer has opened or closed.
 */
public interface DrawerCallback {

    /**
     * Called after the drawer has opened, with the drawer's own view.
     */
    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);
}
