/*
 * Receives analytics for screens shown, category-action events and error messages.
 */
package unnamed;

public interface Tracker {
    void trackScreen(String screenName);
    void trackEvent(String category, String action);
    void trackError(String error);
}
