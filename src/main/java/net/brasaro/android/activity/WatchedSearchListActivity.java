/*
 * Lists the user's watched searches and reacts to events from the app event bus. A status update
 * refreshes the list state, a key event asks to delete one search, and a label event opens that
 * search. The delete and clear-all confirmations are dialogs registered by tag in onCreate; their
 * positive buttons post WatchedRemovedEvent or WatchedClearEvent, and clearing also finishes the
 * activity. The bus subscription lasts from onResume to onPause, and the loader created in
 * loadActivityViews is released in onDestroy.
 */
package net.brasaro.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.AppServices;
import net.brasaro.android.R;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.ui.DrawerControllerFactory;
import net.brasaro.android.ui.dialog.DialogActions;
import net.brasaro.android.ui.dialog.DialogOptions;
import net.brasaro.android.ui.dialog.MappedDialogProvider;
import net.brasaro.android.ui.dialog.WatchedClearDialogs;
import net.brasaro.android.ui.dialog.WatchedDeleteDialogs;

import unnamed.MenuItemHandler;
import unnamed.ListenerRegistry;
import unnamed.ModalActivityCloseListener;
import unnamed.MultiWindowManager;
import unnamed.PriceQuery;
import unnamed.SearchKeyEvent;
import unnamed.SearchLabelEvent;
import unnamed.SettingsMenuFinishListener;
import unnamed.WatchedAdsController;
import unnamed.WatchedAnalytics;
import unnamed.WatchedChangedEvent;
import unnamed.WatchedClearEvent;
import unnamed.WatchedListAdapter;
import unnamed.WatchedRemovedEvent;
import unnamed.WatchedSearchStore;
import unnamed.WatchedStatusEvent;

public class WatchedSearchListActivity extends SkyscannerFragmentActivity implements EventSubscriber {
    /**
     * Bundle key that keeps the pending delete target across activity recreation.
     */
    private static final String STATE_ITEM_TO_DELETE = "STATE_ITEM_TO_DELETE";

    /**
     * Key of the search the delete dialog acts on, taken from the SearchKeyEvent just before that
     * dialog is shown.
     */
    String itemToDelete;
    /**
     * The first query's search from the latest non-empty status event. The ads controller's
     * supplier reads it at call time, so it is null until such an event arrives.
     */
    Search selectedSearch;
    /**
     * Reported to the clear-all menu item; it is false until a status event contains queries.
     */
    boolean hasWatchedSearches = false;

    private View emptyMessageView;
    /**
     * Maps searchId to Search from the last status event. Label events look searches up here, and
     * a non-empty map marks a following empty status as the list having been emptied.
     */
    private Map<String, Search> searchesById = new HashMap<String, Search>();
    private WatchedSearchStore watchedSearches;

    @Override
    protected final String getTitleText() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_ITEM_TO_DELETE, itemToDelete);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each provider ties a dialog tag to a factory for that dialog's button actions.
        this.onDialogResult(new MappedDialogProvider(WatchedClearDialogs.tag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                return new DialogActions.Builder()
                    .setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            WatchedAnalytics.getInstance().clearAllWatched();
                            AppServices.getEventBus().post(new WatchedClearEvent(), WatchedClearEvent.class);
                            dialogInterface.dismiss();
                            finish();
                        }
                    })
                    .build();
            }
        }));

        this.onDialogResult(new MappedDialogProvider(WatchedDeleteDialogs.tag, new Func0<DialogActions>() {
            @Override
            public DialogActions call() {
                return new DialogActions.Builder()
                    .setPositiveListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WatchedAnalytics.getInstance().deleteWatched();
                            // itemToDelete is read when the button is clicked, so after recreation
                            // it holds the value restored in onLoadState.
                            AppServices.getEventBus().post(new WatchedRemovedEvent(itemToDelete), WatchedRemovedEvent.class);

                            dialog.dismiss();
                        }
                    })
                    .build();
            }
        }));

        ListenerRegistry listeners = getLifecycleDispatcher();
        listeners.addListener(DrawerControllerFactory.create(this, getSupportActionBar(), R.string.flightstatus_watched_title));
        // The supplier returns selectedSearch as it is when called, not the value at registration
        // time.
        listeners.addListener(new WatchedAdsController(this, new Func0<Search>() {
            @Override
            public Search call() {
                return selectedSearch;
            }
        }));

        listeners.addListener(new ModalActivityCloseListener(this));

        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        // savedInstanceState is null on a fresh launch, and itemToDelete then stays null.
        if (savedInstanceState != null) {
            itemToDelete = savedInstanceState.getString(STATE_ITEM_TO_DELETE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppServices.getFavouritesStore().showMigrationDialog(this);
        AppServices.getEventBus().register(this, WatchedStatusEvent.class);
        AppServices.getEventBus().register(this, SearchKeyEvent.class);
        AppServices.getEventBus().register(this, SearchLabelEvent.class);

        // Posting after the three register calls means a WatchedStatusEvent sent in reply can
        // reach this activity.
        AppServices.getEventBus().post(new WatchedChangedEvent(1), WatchedChangedEvent.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters from every event type at once, so no events are handled while the activity
        // is paused.
        AppServices.getEventBus().unregister(this);
    }

    @Override
    protected final void loadActivityViews() {
        setContentView(R.layout.activity_watched_drawer);

        super.loadActivityViews();
        ListenerRegistry listeners = getLifecycleDispatcher();
        listeners.addListener(new SettingsMenuFinishListener(this));
        // The clear-all item opens the WatchedClearDialogs dialog, and its Func0 reports
        // hasWatchedSearches at the moment it is called.
        listeners.addListener(new MenuItemHandler(this.getDialogs(), new DialogOptions(
            R.id.menuitem_clear_favourite_searches,
            R.string.favouritesearches_clear,
            3,
            131072,
            android.R.drawable.ic_menu_delete,
            0,
            WatchedClearDialogs.tag,
            new Func0<Boolean>() {
                @Override
                public Boolean call() {
                    return hasWatchedSearches;
                }
            })));

        emptyMessageView = findViewById(R.id.no_watched_message);
        // The empty message is visible by default until a status event reports queries.
        emptyMessageView.setVisibility(View.VISIBLE);

        watchedSearches = AppServices.createResultsLoader(0);
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(new WatchedListAdapter(watchedSearches, this));
        getSupportActionBar().setTitle(R.string.flightstatus_watched_title);
    }

    @Override
    protected void onDestroy() {
        watchedSearches.release();
        super.onDestroy();
    }

    @Override
    public final void onEvent(Object event, Class type) {
        if (type == WatchedStatusEvent.class) {
            WatchedStatusEvent watchedStatus = (WatchedStatusEvent) event;
            if (watchedStatus.queries.isEmpty()) {
                hasWatchedSearches = false;
                emptyMessageView.setVisibility(View.VISIBLE);
            } else {
                hasWatchedSearches = true;
                selectedSearch = watchedStatus.queries.get(0).search;
                emptyMessageView.setVisibility(View.GONE);
            }

            // A status that empties a previously filled list closes the screen; for example, after
            // the last watched search is deleted, the map still holds one entry and the new
            // queries are empty, so finish runs. An empty status on first load only shows the
            // empty message.
            if (!searchesById.isEmpty() && watchedStatus.queries.isEmpty()) {
                finish();
            } else {
                // Otherwise the map is rebuilt from scratch, and when searchIds repeat, the last
                // query's search is kept.
                searchesById.clear();
                for (PriceQuery priceQuery : watchedStatus.queries) {
                    searchesById.put(priceQuery.searchId, priceQuery.search);
                }
            }
        } else if (type == SearchKeyEvent.class) {
            SearchKeyEvent itemPressed = (SearchKeyEvent) event;
            itemToDelete = itemPressed.key;
            this.getDialogs().show(WatchedDeleteDialogs
                .tag);
        } else if (type == SearchLabelEvent.class) {
            SearchLabelEvent itemPressed = (SearchLabelEvent) event;
            // The label is used as the searchId key. An unknown label opens nothing, but the click
            // is still tracked below.
            Search search = searchesById.get(itemPressed.label);
            if (search != null) {
                // The filter is set on search.copy() instead of on the entry held in searchesById.
                search = search.copy();
                search.setFilter(MultiWindowManager.getInstance().getFilter());

                Intent searchResultsIntent;
                // Searches with valid dates go straight to itinerary results; all others go to the
                // search form.
                if (search.isDatesValid()) {
                    searchResultsIntent = new Intent(this, ItineraryResultsActivity.class);
                } else {
                    searchResultsIntent = new Intent(this, RealSearchActivity.class);
                }
                searchResultsIntent.putExtra("EXTRA_SEARCH_PARAMETERS", search);
                MultiWindowManager.getInstance().addIntent(searchResultsIntent);
                startActivity(searchResultsIntent);
            }
            WatchedAnalytics.getInstance().watchedClicked(UserContext.Watched);
        }
    }
}
