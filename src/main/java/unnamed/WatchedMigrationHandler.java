/*
 * On any SearchListEvent, records in private preferences that watched searches were migrated, and
 * later shows the favourites dialog once. showMigrationDialog requires the migrated key to be
 * present and the shown key to be absent. It writes the shown key before showing the dialog, so
 * later calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.ui.dialog.WatchedFavouritesDialogs;

public final class WatchedMigrationHandler implements EventSubscriber {

	private Context context;

	public WatchedMigrationHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void onEvent(Object event, @SuppressWarnings("rawtypes") Class eventClass) {
		if (eventClass == SearchListEvent.class) {
			SharedPreferences prefs = getPrefs();
			if(prefs != null) {
				// commit writes synchronously, so the flag is stored before this handler returns.
				prefs.edit().putBoolean("FavoritesMigrated", true).commit();
			}
		}
	}

	public final void showMigrationDialog(SkyscannerFragmentActivity sender) {
		if (getPrefs() != null && getPrefs().contains("FavoritesMigrated") && !getPrefs().contains("DialogShown")) {
			getPrefs().edit().putBoolean("DialogShown", true).commit();
			sender.getDialogs().show(WatchedFavouritesDialogs.className);
		}
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences("WatchedMigration", Context.MODE_PRIVATE);
	}
}
