/*
 * Sends named analytics events through the app tracker, each carrying the caller's parameters plus
 * language, country, currency and screen orientation. trackEvent passes no parameters to
 * sendEvent, which builds an Event through createEvent and hands it to the shared AppTracker
 * instance. The public string fields hold event names for callers to pass in. buildSearchParams
 * turns a Search into the parameter map used with search-related events.
 */
package net.brasaro.android.api;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.model.Search;

import unnamed.AnalyticsConfig;
import unnamed.AnalyticsEvent;
import unnamed.AppTracker;

public final class Analytics extends AnalyticsConfig {

    public static String refineMobileSitesOnly = "RefineMobileSitesOnly";

    /**
     * The values of these fields are the event names reported to the tracker, so changing a value
     * changes what analytics receives.
     */
    public static String widgetCreated = "WidgetCreated";
    public static String widgetEdited = "WidgetEdited";
    public static String widgetDeleted = "WidgetDeleted";
    public static String widgetFailedToCreate = "WidgetFailedToCreate";
    public static String widgetSearchPressed = "WidgetSearchPressed";
    public static String widgetResultPressed = "WidgetResultPressed";
    public static String widgetEditPressed = "WidgetEditPressed";
    public static String widgetHideResultPressed = "WidgetHideResultPressed";
    public static String widgetResetHiddenResultsPressed = "WidgetResetHiddenResultsPressed";

    public static String widgetRefreshed = "WidgetRefreshed";
    public static String widgetAllRefreshed = "WidgetAllRefreshed";

    public static String widgetLocationChanged = "WidgetLocationChanged";
    public static String widgetExpiredDateReplaced = "WidgetExpiredDateReplaced";

    public static String widgetDisplayedResults = "WidgetDisplayedResults";
    public static String widgetDisplayedFallbackResults = "WidgetDisplayedFallbackResults";
    public static String widgetDisplayedNoResults = "WidgetDisplayedNoResults";
    public static String widgetDisplayedNoConnection = "WidgetDisplayedNoConnection";

    public static String shareFailedWithBadParamFromServer = "ShareFailedWithBadParamFromServer";

    public static void trackEvent(String name) {
        // Null parameters are allowed here because the Event constructor replaces them with a new
        // map.
        sendEvent(name, null);
    }

    public static void sendEvent(String name, Map<String, String> params) {
        AnalyticsEvent event = createEvent(name, params);
        AppTracker.getInstance().track(event);
    }

    public static AnalyticsEvent createEvent(String name, Map<String, String> params) {
        return new Event(name, params);
    }

    /**
     * An AnalyticsEvent whose parameter map always holds the four standard keys. The constructor
     * is package-private, so code outside the package gets events through createEvent.
     */
    public final static class Event extends AnalyticsEvent {
        Event(String name, Map<String, String> params) {

            this.name = name;

            if (params == null) {
                params = new HashMap<String, String>();
            }

            // The standard keys go into the caller's own map. The caller therefore sees them
            // added, any value it put under these names is overwritten, and an unmodifiable map
            // would make put throw.
            params.put("Language", AppConfig.getLanguageId());
            params.put("Country", AppConfig.getCountryId());
            params.put("Currency", AppConfig.getCurrencyId());

            // Orientation is read from the static landscape flag when the event is built, not when
            // it is tracked.
            if (Analytics.landscape) {
                params.put("Orientation", "Landscape");
            } else {
                params.put("Orientation", "Portrait");
            }

            this.params = params;
        }
    }

    /**
     * Builds a fresh map for a search: for codes AAA and BBB, From is AAA, To is BBB and Route is
     * AAA-BBB. Return is added only for return trips, and DirectOnly is the text true or false.
     */
    public static Map<String, String> buildSearchParams(Search search) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("From", search.getFrom().getCode());
        params.put("To", search.getTo().getCode());
        params.put("Route", search.getFrom().getCode() + "-" + search.getTo().getCode());
        params.put("Depart", search.getDepartureDate().toString());

        if (search.isReturnTrip()) {
            params.put("Return", search.getReturnDate().toString());
        }

        params.put("DirectOnly", search.isShowDirectFlightsOnly() ? "true" : "false");
        return params;
    }

    /**
     * Event names for the seven search sort buttons, kept in a fixed order.
     */
    public static final String[] searchSortOrderButtons = {"SearchSortButtonOrderPrice",
                                                           "SearchSortButtonOrderDepartTakeOff",
                                                           "SearchSortButtonOrderDepartLanding",
                                                           "SearchSortButtonOrderReturnTakeOff",
                                                           "SearchSortButtonOrderReturnLanding",
                                                           "SearchSortButtonOrderAirline",
                                                           "SearchSortButtonOrderDuration"};
}
