package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's analytics hub: hands each tracked event and screen view to the registered listeners
 * (Google Analytics and the others).
 */
public final class Analytics {

    private static final Analytics instance = new Analytics();

    private final List<AnalyticsListener> listeners = new CopyOnWriteArrayList<AnalyticsListener>();

    public static Analytics getInstance() {
        return instance;
    }

    public void register(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    public void track(AnalyticsEvent event) {
        for (AnalyticsListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public void trackPageView(String screen) {
        for (AnalyticsListener listener : listeners) {
            listener.onScreenView(screen);
        }
    }
}
