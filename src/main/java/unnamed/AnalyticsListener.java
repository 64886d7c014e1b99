package unnamed;

/**
 * Receives the events and screen views that AppTracker sends.
 */
public interface AnalyticsListener {
    /**
     * Called once for each tracked event, on the thread that called track.
     */
    void onEvent(AnalyticsEvent event);

    void onScreenView(String screen);
}
