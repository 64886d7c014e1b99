/*
 * When the navigation action completes, tells the shared WatchedAnalytics instance that the drawer
 * was watched. The instance is fetched once, at construction.
 */
package net.brasaro.android.analytics;

import unnamed.NavigationAction;
import unnamed.WatchedAnalytics;
import unnamed.WatchedScreen;

public final class SessionEndListener implements NavigationAction.Callback {

    private final WatchedScreen session;

    public SessionEndListener() {
        session = WatchedAnalytics.getInstance();
    }

    @Override
    public void onComplete() {
        session.drawerWatched();
    }
}
