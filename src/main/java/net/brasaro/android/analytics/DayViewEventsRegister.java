package net.brasaro.android.analytics;

import net.brasaro.android.api.model.Filter;

import com.solvito.util.StringUtils;

/**
 * Daily prices screen events
 */
public final class DayViewEventsRegister {

    /**
     * Sort Click Sources
     */
    public enum SortClickSource {
        Header,
        Menu;
    }

    /**
     * Registers a sort action has been used by the user
     *
     * @param source: Indicates whether menu or header has been used by the user.
     * @param newSort: One of the defined sort modes.
     */
    public static void trackSortClick(final SortClickSource source, final int newSort) {

        // Each sort mode maps to one in-house event name and one GA label. Any value outside 1 to
        // 6 falls through to the price sort.
        String gaAction;
        String gaLabel;
        String inhouseEvent;

        if (newSort == 1) {
            inhouseEvent = source == SortClickSource.Header ? "SearchColumnOrderDepartTakeOff"
                    : "SearchSortButtonOrderDepartTakeOff";
            gaLabel = "Depart_Asc";
        }
        else if (newSort == 2) {
            inhouseEvent = source == SortClickSource.Header ? "SearchColumnOrderDepartLanding"
                    : "SearchSortButtonOrderDepartLanding";

            gaLabel = "Depart_Desc";
        }
        else if (newSort == 3) {
            inhouseEvent = source == SortClickSource.Header ? "SearchColumnOrderReturnTakeOff"
                    : "SearchSortButtonOrderReturnTakeOff";

            gaLabel = "Return_Asc";
        }
        else if (newSort == 4) {
            inhouseEvent = source == SortClickSource.Header ? "SearchColumnOrderReturnLanding"
                    : "SearchSortButtonOrderReturnLanding";

            gaLabel = "Return_Desc";
        }
        else if (newSort == 5) {

            inhouseEvent = source == SortClickSource.Header ? "SearchColumnOrderAirline"
                    : "SearchSortButtonOrderAirline";
            gaLabel = "Airline_Asc";
        }
        else if (newSort == 6) {

            // Duration sort always logs the sort-button event, even when the source is Header,
            // because it has no column variant.
            inhouseEvent = "SearchSortButtonOrderDuration";
            gaLabel = "Duration_Asc";
        }
        else {
            inhouseEvent = source == SortClickSource.Header ? "SearchColumnOrderPrice"
                    : "SearchSortButtonOrderPrice";

            gaLabel = "Price_Asc";
        }

        // The in-house event is sent before the GA event. Both fire once per click.
        net.brasaro.android.api.Analytics.trackEvent(inhouseEvent);

        gaAction = source == SortClickSource.Header ? "Sort_Bar" : "Sort_Button";
        Analytics.track("ItineraryResultsView", gaAction, gaLabel);
    }


    /**
     * Registers the filter details selected by the user.
     *
     * @param filter:  Contains the selections done by the user.
     */
    public static void trackFilter(final Filter filter) {

        // A null filter sends nothing.
        if (filter != null) {

            String gaLabel;
            // A filter with no active parts is reported as "Clear" instead of an empty label.
            if (!filter.hasAnyFilter()) {
                gaLabel = "Clear";
            }
            else {

                // Parts are appended in a fixed order and joined by "|". For example, stops plus
                // airline gives "Stops|Airline".
                gaLabel = "";
                gaLabel = appendFilterPart(gaLabel, "Mobile", filter.isMobileOnlyFilter());
                gaLabel = appendFilterPart(gaLabel, "Stops", filter.hasStopsFilter());
                gaLabel = appendFilterPart(gaLabel, "Duration", filter.hasDurationFilter());
                // Depart and return time filters share a single "Time" part.
                gaLabel = appendFilterPart(gaLabel, "Time", filter.hasDepartTimeFilter() || filter.hasReturnTimeFilter());
                gaLabel = appendFilterPart(gaLabel, "Airline", filter.hasCarrierFilter());
                gaLabel = appendFilterPart(gaLabel, "Airport", filter.hasExcludedAirports());
            }

            Analytics.track("ItineraryResultsView", "Filter", gaLabel);
        }
    }

    /**
     * Adds a filter part to the google analytics label under certain conditions.
     *
     * @param gaLabel: current label
     * @param part:    part to be appended to the label
     * @param apply:   determines whether the label should be appended to the current label.
     */
    private static String appendFilterPart(final String gaLabel, final String part, final boolean apply) {

        // When apply is false, the label is returned unchanged.
        String finalLabel = gaLabel;
        if (apply) {

            // The first part is added without a separator, so the label never starts with "|".
            if (StringUtils.isBlank(finalLabel)) {
                finalLabel += part;
            }
            else {
                finalLabel += "|" + part;
            }
        }

        return finalLabel;
    }
}
