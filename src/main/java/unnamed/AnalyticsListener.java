package unnamed;

/**
 * Receives every event and screen view that Analytics tracks.
 */
public interface AnalyticsListener {
    void onEvent(AnalyticsEvent event);

    void onScreenView(String screen);
}
