/*
 * Drives the watched toggle button on a search screen from bus events. onLoadState takes the
 * Search, onResume subscribes and asks for the current status, and each WatchedStatusEvent records
 * whether that Search is watched and swaps the button's icon and click handler. A tap while
 * unwatched posts a WatchSearchRequest. A tap while watched goes through a listener from the
 * factory, which calls back into removeWatched or openWatchedList.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import net.brasaro.android.R;
import net.brasaro.android.activity.WatchedSearchListActivity;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.utility.ActivityNavigator;
import net.brasaro.android.utility.Toaster;

/**
 * Controller that sits and waits for the watched icon to arrive, then controls it.
 */

public final class WatchedButtonController extends EmptyLifecycleListener implements View.OnClickListener, EventSubscriber, WatchedActions {


	private WatchedScreen screen;
	private boolean watched = false;
	/**
	 * Id taken from the last status event that contained this Search. It is not cleared when a
	 * later event leaves the Search out, and it stays null until such an event arrives, and
	 * removeWatched posts it as it is.
	 */
	private String watchedId;
	private Search search;
	private ImageView watchedButton;
	private final EventBus bus;
	private final ActivityNavigator navigator;
	private final ActivityViews binder;
	private final Toaster toaster;
	private final WatchedClickListenerFactory clickListenerFactory;

	public WatchedButtonController(
			WatchedScreen screen,
			EventBus bus,
			ActivityViews binder,
			ActivityNavigator navigator,
			Toaster toaster,
			WatchedClickListenerFactory clickListenerFactory)
	{
		this.screen = screen;
		this.bus = bus;
		this.navigator = navigator;
		this.binder = binder;
		this.toaster = toaster;
		this.clickListenerFactory = clickListenerFactory;

		// These ids are the ones onLoadViews later fetches through the same binder.
		binder.registerViewIds(new int[] {
				R.id.search_results_watched_button,
				R.id.watched_divider});
	}

	@Override
	public final void onLoadState(final BundleAccessor savedInstanceState, final IntentWrapper intent)
	{
		search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
		if (search == null)
		{
			// Saved state is read only when the intent carries no search, so the intent's value
			// wins when both hold one.
			search = (Search) savedInstanceState.getSerializable("EXTRA_SEARCH_PARAMETERS");
		}
	}

	@Override
	public final void onResume()
	{
		//register for any changes in status
		bus.register(this, WatchedAddedEvent.class);
		// Both subscriptions are made before the status request that follows, so a status reply
		// published in response can reach this controller.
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
	public final void onLoadViews()
	{
		watchedButton = (ImageView) binder.getView(R.id.search_results_watched_button);
		watchedButton.setVisibility(View.VISIBLE);
		View dividerView = binder.getView(R.id.watched_divider);
		if(dividerView != null)
		{
			dividerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onEvent(final Object event, final Class eventClass)
	{
		if (eventClass == WatchedStatusEvent.class)
		{
			//update status if the search in the status update was the same as this one
			final WatchedStatusEvent watchedStatusEvent = (WatchedStatusEvent) event;
			// Search is the map key, so a match depends on Search equality rather than on object
			// identity.
			final boolean isWatched = watchedStatusEvent.watchedIds.containsKey(search);
			if (isWatched)
			{
				watchedId = watchedStatusEvent.watchedIds.get(search);
			}
			watched = isWatched;

			ImageView button = watchedButton;
			// Before onLoadViews the button is null. The status is still stored in watched, and
			// the icon is applied on the next status event.
			if (button != null)
			{
				// When watched, the factory's listener gets this object as WatchedActions, so its
				// choices come back here. When unwatched, this object handles the tap, and its
				// onClick posts the watch request.
				button.setOnClickListener(watched ? clickListenerFactory.createClickListener(this) : this);
				button.setImageResource(watched ? R.drawable.ic_actionbar_watched_active : R.drawable.ic_actionbar_watched_inactive);
			}
		}
		else if (eventClass == WatchedAddedEvent.class)
		{
			toaster.showShort(R.string.watched_added_hint);
			screen.watchOn();
		}
	}

	/**
	 * Watched click listener
	 */
	@Override
	public final void onClick(final View v)
	{
		//This will only happen when not watched.
		if (!watched)
		{
			bus.post(new WatchSearchRequest(search), WatchSearchRequest.class);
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
