/*
 * Adds a settings item to the options menu. When that item is selected, it records an analytics
 * event and opens SettingsActivity for a result with request code 8.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.brasaro.android.R;
import net.brasaro.android.activity.SettingsActivity;
import net.brasaro.android.api.Analytics;

public class SettingsMenuListener extends EmptyLifecycleListener
{
    protected final Activity activity;

    public SettingsMenuListener(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean createOptionsMenu(final Menu menu)
    {
        // Order 99 sorts the item after items with lower order values, and SHOW_AS_ACTION_NEVER
        // keeps it in the overflow menu.
        menu
                .add(0, R.id.search_menuitem_settings, 99, R.string.settings_title)
                .setIcon(R.drawable.ic_menu_drawer_settings)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Any other item returns false, so CompositeLifecycleListener tries the next listener.
        if (menuItem.getItemId() == R.id.search_menuitem_settings)
        {
            Analytics.trackEvent("SettingsView");
            this.activity.startActivityForResult(new Intent(this.activity, SettingsActivity.class), 8);

            return true;
        }

        return false;
    }
}
