package unnamed;

/**
 * Marks an object that reports its own analytics events; handed to the booking launchers.
 */
public interface AnalyticsTracker {
}
