/*
 * Manages the watched action-bar item for a search screen, driven by the same bus events as the
 * button controller. It keeps the Search from the intent or from saved state, subscribes on resume
 * and asks for the status. On each WatchedStatusEvent it rebuilds the item. When watched, the item
 * shows the active icon with an action provider that calls back into removeWatched or
 * openWatchedList. When unwatched, it shows the inactive icon and posts a WatchSearchRequest when
 * tapped.
 */
package unnamed;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.brasaro.android.R;
import net.brasaro.android.activity.WatchedSearchListActivity;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.utility.ActionProviderFactory;
import net.brasaro.android.utility.ActivityNavigator;
import net.brasaro.android.utility.Toaster;

/**
 * controller that receives broadcasts and manages the menu item
 */
@SuppressWarnings("rawtypes")
public final class WatchedMenuController extends EmptyLifecycleListener implements MenuItem.OnMenuItemClickListener, EventSubscriber, WatchedActions
{

	private WatchedScreen screen;
	private boolean watched = false;
	/**
	 * Last id seen for this Search in a status event, kept even if a later event drops it.
	 * removeWatched posts it, and it is null if no such event has arrived.
	 */
	private String watchedId;
	private Search search;
	/**
	 * Null until createOptionsMenu runs, so status events before that update only the stored
	 * state.
	 */
	private Menu menu = null;

	private final EventBus bus;
	private final ActivityNavigator navigator;
	private final Toaster toaster;
	private final ActionProviderFactory actionBarHelper;

	public WatchedMenuController(WatchedScreen screen, EventBus bus, ActivityNavigator navigator, Toaster toaster, ActionProviderFactory actionBarHelper)
	{
		this.screen = screen;
		this.toaster = toaster;
		this.bus = bus;
		this.navigator = navigator;
		this.actionBarHelper = actionBarHelper;
	}

	@Override
	public final void onResume()
	{
		//register for any changes in status
		bus.register(this, WatchedAddedEvent.class);
		bus.register(this, WatchedStatusEvent.class);
		//get initial status
		bus.post(new WatchedChangedEvent(), WatchedChangedEvent.class);
	}

	@Override
	public final void onPause()
	{
		bus.unregister(this);
	}

	@Override
	public final void onLoadState(final BundleAccessor savedInstanceState, final IntentWrapper intent)
	{
		search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
		if (search == null)
		{
			search = (Search) savedInstanceState.getSerializable("EXTRA_SEARCH_PARAMETERS");
		}
	}

	@Override
	public final boolean createOptionsMenu(final Menu menu)
	{
		this.menu = menu;
		// Asking for the status here fills in the item for the new menu, because events received
		// earlier had no menu to draw into.
		bus.post(new WatchedChangedEvent(), WatchedChangedEvent.class);
		return true;
	}

	/**
	 * Watched click listener
	 */
	@Override
	public final boolean onMenuItemClick(final MenuItem item)
	{
		//This will only happen when not watched.
		if (!watched)
		{
			bus.post(new WatchSearchRequest(search), WatchSearchRequest.class);
		}
		return true;
	}

	@Override
	public final void onEvent(final Object event, final Class eventClass)
	{
		if (eventClass == WatchedStatusEvent.class)
		{
			//update status
			final WatchedStatusEvent watchedStatusEvent = (WatchedStatusEvent) event;
			// Search is the map key, so a match depends on Search equality.
			final boolean isWatched = watchedStatusEvent.watchedIds.containsKey(search);
			if (isWatched)
			{
				watchedId = watchedStatusEvent.watchedIds.get(search);
			}
			watched = isWatched;

			Menu m = menu;
			if (m != null)
			{
				// Removing id 89 first stops repeated status events from stacking duplicate items.
				// The item is then re-added in group 0 at order 3.
				m.removeItem(89);
				MenuItem watchedMenuItem = m.add(0, 89, 3, R.string.flightstatus_watched_title);
				if (watched)
				{
					watchedMenuItem.setIcon(R.drawable.ic_actionbar_watched_active);
					watchedMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
					// The provider is built with this object as WatchedActions, so its remove and
					// open choices return to this controller.
					watchedMenuItem.setActionProvider(actionBarHelper.createActionProvider(this));
				}
				else
				{
					watchedMenuItem.setIcon(R.drawable.ic_actionbar_watched_inactive);
					watchedMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
					watchedMenuItem.setOnMenuItemClickListener(this);
				}
			}

		}
		else if (eventClass == WatchedAddedEvent.class)
		{
			//indicate that the journey has been added to Watched.
			screen.watchOn();
			toaster.showShort(R.string.watched_added_hint);
		}
	}

	@Override
	public final void removeWatched()
	{
		toaster.showShort(R.string.watched_removed_hint);
		screen.watchOff();
		bus.post(new WatchedRemovedEvent(watchedId), WatchedRemovedEvent.class);
	}

	@Override
	public final void openWatchedList()
	{
		screen.openWatchedSearches();
		navigator.startActivity(WatchedSearchListActivity.class);
	}
}
