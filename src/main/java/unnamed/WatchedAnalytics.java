/*
 * Sends analytics events about watched searches through one shared instance. init must run before
 * getInstance, which otherwise returns null. Each method passes a fixed category, action and label
 * to the event sink, except watchedClicked, which takes its category from the user context.
 */
package unnamed;

import net.brasaro.android.analytics.EventSink;
import net.brasaro.android.api.analytics.UserContext;

/**
 * Analytics for watched searches.
 */
public final class WatchedAnalytics implements WatchedScreen {

    public static void init(EventSink analytics) {
        // A later call replaces the instance, so earlier holders keep the old sink.
        instance = new WatchedAnalytics(analytics);
    }

    public static WatchedScreen getInstance() {
        return instance;
    }

    private static WatchedScreen instance;
    private final EventSink analytics;


    private WatchedAnalytics(EventSink analytics) {
        this.analytics = analytics;
    }

    @Override
    public void watchOn() {
        // The "On" and "Off" labels tell the two toggle directions apart under the same category
        // and action.
        analytics.track("ItineraryResultsView", "Watched", "On");
    }

    @Override
    public void watchOff() {
        analytics.track("ItineraryResultsView", "Watched", "Off");
    }

    @Override
    public void openWatchedSearches() {
        analytics.track("ItineraryResultsView", "Open", "WatchedSearches");
    }

    @Override
    public void drawerWatched() {
        analytics.track("Drawer", "DrawerActionClick", "DrawerWatched");
    }

    @Override
    public void searchWatchedPressed() {
        analytics.track("Home", "SearchPressed", "WatchedSearch");
    }

    @Override
    public void searchPressed() {
        analytics.track("Home", "SearchPressed", "Search");
    }

    @Override
    public void watchedClicked(UserContext context) {
        // The category of the given context becomes the event category, with an empty label.
        String screenName = UserContext.getCategory(context);
        analytics.track(screenName, "WatchedClicked", "");
    }

    @Override
    public void itineraryPressed() {
        analytics.track("ItineraryResultsView", "ItineraryPressed", "Search");
    }

    @Override
    public void itineraryWatchedPressed() {
        analytics.track("ItineraryResultsView", "ItineraryPressed", "WatchedSearch");
    }

    @Override
    public void bookedWithSearch() {
        analytics.track("BookingPanel", "BookedWith", "Search");
    }

    @Override
    public void bookedWithWatched() {
        analytics.track("BookingPanel", "BookedWith", "WatchedSearch");
    }

    @Override
    public void deleteWatched() {
        // Delete and clear-all events carry an empty label.
        analytics.track("WatchedScreen", "Delete", "");
    }

    @Override
    public void clearAllWatched() {
        analytics.track("WatchedScreen", "ClearAll", "");
    }
}
