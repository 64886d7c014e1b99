/*
 * Action provider that supplies no view of its own. It fills a sub-menu with two entries, one to
 * remove from watched journeys and one to open the watched list. Each entry forwards to the
 * WatchedActions given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import net.brasaro.android.R;

public final class WatchedJourneysActionProvider extends ActionProvider {

    private final WatchedActions journeyActions;
    
    public WatchedJourneysActionProvider(Context context, WatchedActions actions) {
        super(context);
        this.journeyActions = actions;
    }

    @Override
    public View onCreateActionView() {
        // No custom view is supplied; because hasSubMenu returns true, onPrepareSubMenu fills the
        // menu before it is shown.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        super.onPrepareSubMenu(subMenu);

        // Clearing first matters because preparation runs again on each opening; without it the
        // two entries would pile up.
        subMenu.clear();

        MenuItem removeFromWatchedJourneys = subMenu.add(R.string.journey_actions_removefrom_watched_journeys);
        removeFromWatchedJourneys.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                journeyActions.removeWatched();
                // Returning true marks the click as handled.
                return true;
            }
        });

        MenuItem openWatchedList = subMenu.add(R.string.actionsheet_pricealerts_goto_watched_screen);
        openWatchedList.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                journeyActions.openWatchedList();
                return true;
            }
        });
    }
}
