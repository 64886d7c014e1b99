package unnamed;

/**
 * An itinerary screen's data and views, as ItineraryNavigator and ItineraryNavigationHandler
 * drive them.
 */
public interface ItineraryModel {
    void load();

    void releaseListeners();

    void clearData();

    Class getDefaultViewClass();

    Class getSingleViewClass();

    boolean isSingleItinerary();

    /**
     * startTracking and startRefresh each pair with their matching stop call.
     */
    void startTracking();

    void stopTracking();

    void startRefresh();

    void stopRefresh();
}
