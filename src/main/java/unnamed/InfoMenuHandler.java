/*
 * Adds an About entry to the options menu and, when it is chosen, opens InformationActivity for a
 * result; for any other item it returns false, so the item is left unhandled here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.brasaro.android.R;
import net.brasaro.android.activity.InformationActivity;

public final class InfoMenuHandler extends EmptyLifecycleListener {

	protected final Activity activity;

	public InfoMenuHandler(Activity activity)
	{
		this.activity = activity;
	}

	@Override
    public final boolean createOptionsMenu(Menu menu)
	{
		// Order 99 puts the item after items with lower order values, and SHOW_AS_ACTION_NEVER
		// keeps it in the overflow menu instead of the action bar.
		menu.add(0, R.id.search_menuitem_about, 99,
				R.string.menu_about)
				.setIcon(R.drawable.ic_menu_drawer_settings)
				.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
		return true;
	}

	@Override
    public final boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		
		if (item.getItemId() == R.id.search_menuitem_about)
		{
			Intent infoIntent = new Intent(activity, InformationActivity.class);
			// Request code 8 is handed back to the activity's onActivityResult, where it tells
			// this result apart from others.
			activity.startActivityForResult(infoIntent, 8);
			handled = true;
		}
		return handled;
	}
}
