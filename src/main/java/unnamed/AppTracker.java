/*
 * A process-wide event fan-out. Callers use track, send or trackPageView on the single instance,
 * and each call is handed to every listener registered at that moment, in the order they were
 * added.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every tracked event and page view to the registered listeners.
 */
public final class AppTracker {

    private static final AppTracker instance = new AppTracker();
    /**
     * Copy-on-write, so a listener added or removed from another thread or from inside a callback
     * does not disturb a dispatch already under way; that loop sees the list as it began.
     */
    private final List<AnalyticsListener> listeners = new CopyOnWriteArrayList<AnalyticsListener>();

    public static AppTracker getInstance() {
        return instance;
    }

    public final void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(AnalyticsListener listener) {
        listeners.remove(listener);
    }

    public final void track(AnalyticsEvent event) {
        for (AnalyticsListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public final void send(AnalyticsEvent event) {
        track(event);
    }

    public final void trackPageView(String path) {
        for (AnalyticsListener listener : listeners) {
            listener.onScreenView(path);
        }
    }
}
