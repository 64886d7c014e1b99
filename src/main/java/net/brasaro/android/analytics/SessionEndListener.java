package net.brasaro.android.analytics;

import unnamed.DrawerMenu;
import unnamed.WatchedAnalytics;
import unnamed.WatchedScreen;

public final class SessionEndListener implements DrawerMenu.OnItemClickListener {

    private final WatchedScreen session;

    public SessionEndListener() {
        // The session is looked up once, when the listener is built.
        session = WatchedAnalytics.getInstance();
    }

    @Override
    public void onClick() {
        // Clicking this drawer item ends the watched session and sends no event.
        session.endSession();
    }
}
