/*
 * Click handler for a watched control that offers two choices: remove the watch, or open the
 * watched list. Below Honeycomb it removes the watch at once. From Honeycomb on it shows a popup
 * anchored to the tapped view, and each choice is routed to the WatchedActions given at
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import net.brasaro.android.R;

public final class WatchedMenuClickListener implements View.OnClickListener
{
    private final Activity activity;
    private final WatchedActions actions;

    public WatchedMenuClickListener(Activity activity, WatchedActions actions)
    {
        this.activity = activity;
        this.actions = actions;
    }

    @Override
    public final void onClick(final View v)
    {
        // PopupMenu exists only from API level 11, so older devices get the direct remove with no
        // choice offered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            actions.removeWatched();
        } else
        {
            PopupMenu popupMenu = new PopupMenu(activity, v);
            MenuItem removeItem = popupMenu.getMenu().add(R.string.journey_actions_removefrom_watched_journeys);
            removeItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public final boolean onMenuItemClick(final MenuItem item)
                {
                    actions.removeWatched();
                    // Returning true marks the item click as handled.
                    return true;
                }
            });

            MenuItem gotoWatchedItem = popupMenu.getMenu().add(R.string.actionsheet_pricealerts_goto_watched_screen);
            gotoWatchedItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public final boolean onMenuItemClick(final MenuItem item)
                {
                    actions.openWatchedList();
                    return true;
                }
            });

            popupMenu.show();
        }
    }
}
