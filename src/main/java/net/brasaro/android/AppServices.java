/*
 * Holds application-wide services in static fields that initialize fills, so initialize must run
 * before any getter, createResultsLoader or bindActivityComponents, which all read those fields.
 * initialize builds the search history from a local store, a remote repository, one parser per
 * remote recent-search type and a list of trip-item mappers, then loads it. It then starts the app
 * initializer and registers the favourites handler on the shared event bus. Favourites from the
 * older storage file are replayed as an event. bindActivityComponents later attaches lifecycle
 * listeners to each non-tablet activity, choosing menu or button controls from the device
 * settings.
 */
package net.brasaro.android;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brasaro.android.activity.EmptySearchProvider;
import net.brasaro.android.activity.SkyscannerFragmentActivity;
import net.brasaro.android.api.SignInStatus;
import net.brasaro.android.api.SystemTimeSource;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.socialskyscanner.CarHireRemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.CarHireTripItemMapper;
import net.brasaro.android.api.socialskyscanner.HotelRemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.ListRemoteSearchSerializer;
import net.brasaro.android.api.socialskyscanner.RemoteRecentType;
import net.brasaro.android.api.socialskyscanner.RemoteSearchRepository;
import net.brasaro.android.api.socialskyscanner.SingleMapperRemoteSearchSerializer;
import net.brasaro.android.api.socialskyscanner.TransportRemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.TransportSearchTripItemMapper;
import net.brasaro.android.api.socialskyscanner.TripItemMapper;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventBusHolder;
import net.brasaro.android.utility.ActionProviderFactory;
import net.brasaro.android.utility.Toaster;
import net.brasaro.social.HistoryLoaderContract;

import unnamed.ActivityViews;
import unnamed.AppInitializer;
import unnamed.DateOnlyFormatter;
import unnamed.DeviceInfo;
import unnamed.DialogSubscriber;
import unnamed.FlexibleDateFormatter;
import unnamed.ListStore;
import unnamed.LocaleInfo;
import unnamed.PlaceFormatterHolder;
import unnamed.RecentPlacesSource;
import unnamed.RecentSearchMapper;
import unnamed.RecentSearchStore;
import unnamed.ResultModelFactory;
import unnamed.SearchListEvent;
import unnamed.SearchModelFactory;
import unnamed.TextStore;
import unnamed.UtcDateTimeFormatter;
import unnamed.WatchedActions;
import unnamed.WatchedButtonController;
import unnamed.WatchedClickListenerFactory;
import unnamed.WatchedMenuController;
import unnamed.WatchedMigrationHandler;
import unnamed.WatchedScreen;
import unnamed.WatchedSearchStore;

public final class AppServices {
    
	/**
	 * Set by initialize and read by the anonymous factories in bindActivityComponents at the
	 * moment they are invoked, not when they are created, so reassigning it changes the helpers
	 * that already registered controllers produce.
	 */
	static ActionFactory uiFactory;

    private static WatchedMigrationHandler favouritesStore;
    private static SearchHistory searchService;
    private static DeviceInfo settings;
    private static EventBus eventBus;
    private static Context appContext;

    /**
     * Every field is overwritten on each call, and a repeated call registers a further favourites
     * handler on the same bus. The context is kept so createResultsLoader can build stores later.
     */
    public static void initialize(Context context, TextStore userConfig, TextStore appData,
            HistoryLoaderContract authConfig, SignInStatus signInStatus, DeviceInfo appSettings, ActionFactory uiFactory, LocaleInfo localeInfo) {
        settings = appSettings;
        AppServices.uiFactory = uiFactory;
        eventBus = EventBusHolder.getBus();

        appContext = context;

        // Order matters: the transport mapper is element 0, and tripMappings.get(0) below hands
        // exactly that mapper to the single-mapper serializer, so inserting a mapper in front
        // would change what that serializer uses.
        List<TripItemMapper> tripMappings = new ArrayList<TripItemMapper>();
        tripMappings.add(new TransportSearchTripItemMapper(new FlexibleDateFormatter("yyyy-MM-dd",
                "yyyy-MM")));
        tripMappings.add(new CarHireTripItemMapper(new UtcDateTimeFormatter()));
        tripMappings.add(new RecentSearchMapper(new DateOnlyFormatter()));

        // Keyed by each remote type's alias, so a stored search is parsed by the parser for its
        // type. Car hire uses a pattern with time of day, while transport and hotel use date-only
        // patterns. Both unmodifiable views passed below wrap this one backing map.
        Map parsers = new HashMap();
        parsers.put(RemoteRecentType.transportSearch.alias, new TransportRemoteSearchParser(
                new EmptySearchProvider(), Place.getRepository(), new FlexibleDateFormatter(
                "yyyy-MM-dd", "yyyy-MM")));
        parsers.put(RemoteRecentType.carHireSearch.alias, new CarHireRemoteSearchParser(
                new SearchModelFactory(), Place.getRepository(), new FlexibleDateFormatter(
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM")));
        parsers.put(RemoteRecentType.hotelSearch.alias, new HotelRemoteSearchParser(
                new ResultModelFactory(),
                new FlexibleDateFormatter("yyyy-MM-dd", "yyyy-MM")));

        // The search history combines the sign-in configuration, the local recent-search store,
        // the remote repository (list store plus list serializer plus parsers), the parser map
        // again, a transport mapper and a serializer that uses only the transport mapper.
        searchService = new SearchHistory(authConfig,
                new RecentSearchStore(context),
                new RemoteSearchRepository(new ListStore(userConfig),
                        new ListRemoteSearchSerializer(new UtcDateTimeFormatter(), tripMappings),
                        Collections.unmodifiableMap(parsers)),
                Collections.unmodifiableMap(parsers),
                new TransportSearchTripItemMapper(new FlexibleDateFormatter(
                        "yyyy-MM-dd", "yyyy-MM")),
                new SingleMapperRemoteSearchSerializer(new UtcDateTimeFormatter(), tripMappings
                        .get(0)),
                signInStatus);
        searchService.load();

        AppInitializer initializer = new AppInitializer(eventBus,
                new RecentPlacesSource(appData, Place.getRepository(), new EmptySearchProvider()),
                new SystemTimeSource(), localeInfo);
        initializer.start();

        // Registration has to come before the post below; otherwise the replayed favourites event
        // would reach no handler created here.
        favouritesStore = new WatchedMigrationHandler(context);
        eventBus.register(favouritesStore, SearchListEvent.class);

        // moves favourites from the old storage file onto the event bus
        FavouriteSearches oldSearches = new FavouriteSearches(context);

        // An empty old list posts nothing and leaves the old file in place; a non-empty one is
        // posted as a read-only list.
        if (!oldSearches.storage.favourites.isEmpty()) {
            eventBus.post(
                    new SearchListEvent(Collections.unmodifiableList(oldSearches.storage.favourites)),
                    SearchListEvent.class);

            // Deleting the old favourites file after the post stops the next start-up from
            // replaying the same favourites again.
            context.deleteFile("SkyscannerFavouriteSearches");
        }
    }

    public static WatchedMigrationHandler getFavouritesStore() {
        return favouritesStore;
    }

    public static SearchHistory getSearchService() {
        return searchService;
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Each call returns a new store bound to the shared bus and application context; before
     * initialize both are null. The count passes through unchanged.
     */
    public static WatchedSearchStore createResultsLoader(final int maxMinPricePerPaxSearchCount) {
        return new WatchedSearchStore(eventBus, PlaceFormatterHolder.get(), new PriceFormatter(
                appContext), appContext, maxMinPricePerPaxSearchCount, new SystemTimeSource());
    }
    
    /**
     * Tablets get no listeners at all. On other devices offline mode selects the menu controller
     * built on action providers, otherwise a button controller built on the activity's views and
     * click listeners; in both cases a dialog subscriber for the activity's dialogs is added too.
     */
    public static void bindActivityComponents(final SkyscannerFragmentActivity activity, final ActivityViews views, Toaster toaster, WatchedScreen watched) {
    	
    	if (!settings.isTablet()) {
    	    if (settings.isOfflineMode()) {
                activity.getLifecycleDispatcher()
                        .addListener(
                                new WatchedMenuController(watched, eventBus,
                                        uiFactory.createDialogHelper(activity), toaster,
                                        new ActionProviderFactory() {
                                            // Binds the captured activity into the one-argument
                                            // factory the menu controller expects.
                                            @Override
                                            public ActionProvider createActionProvider(
                                                    WatchedActions actions) {
                                                return uiFactory.createActionProvider(activity,
                                                        actions);
                                            }
                                        }));
            } else {
                activity.getLifecycleDispatcher()
                        .addListener(
                                new WatchedButtonController(watched, eventBus, views,
                                        uiFactory.createDialogHelper(activity), toaster,
                                        new WatchedClickListenerFactory() {
                                            // Binds the captured activity into the one-argument
                                            // factory the button controller expects.
                                            @Override
                                            public View.OnClickListener createClickListener(
                                                    WatchedActions actions) {
                                                return uiFactory.createClickListener(activity,
                                                        actions);
                                            }
                                        }));
            }

    		activity.getLifecycleDispatcher().addListener(new DialogSubscriber(eventBus, activity.getDialogs()));
    	}
    }
}
