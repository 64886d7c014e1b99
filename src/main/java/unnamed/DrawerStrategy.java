package unnamed;

import android.content.res.Configuration;

import com.actionbarsherlock.view.MenuItem;

/**
 * How a screen's navigation drawer follows the action bar: with a toggle or without one.
 */
public interface DrawerStrategy {

    void syncState();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * True when the item was handled, so the screen skips its own handling.
     */
    boolean onOptionsItemSelected(MenuItem item);

    void closeDrawer();
}
