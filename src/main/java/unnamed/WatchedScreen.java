/*
 * Each method records one user action in the watched-searches feature; only watchedClicked takes
 * data, a UserContext, and the rest take no arguments.
 */
package unnamed;

import net.brasaro.android.api.analytics.UserContext;

/**
 * Analytics events of the watched-searches feature.
 */
public interface WatchedScreen {
    void watchOn();

    void watchOff();

    void openWatchedSearches();

    void drawerWatched();

    void searchWatchedPressed();

    void searchPressed();

    void watchedClicked(UserContext context);

    void itineraryPressed();

    void itineraryWatchedPressed();

    void bookedWithSearch();

    void bookedWithWatched();

    void deleteWatched();

    void clearAllWatched();
}
