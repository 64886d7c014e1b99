/*
 * Reports search-screen interactions. Most methods send an in-house event, sometimes with a
 * parameter map, and then a GA event whose category comes from the user context. Widget methods
 * instead build in-house parameters from the whole search and use the fixed "Widget" GA category.
 * Date picks and hidden results derive their GA labels from the date or the search instead of
 * passing values straight through.
 */
package net.brasaro.android.analytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.activity.BaseDatePickerActivity;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

import unnamed.AppDateUtils;
import unnamed.CalendarUtils;

/**
 * Events triggered in the search screen.
 */
public final class SearchEvents {

    public static void trackDirectOnly(final boolean showDirectOnly, final UserContext userContext) {
        // The in-house event carries the toggle as ON or OFF, while the GA label uses Checked or
        // Unchecked.
        final HashMap<String, String> dict = new HashMap<String, String>();
        final String value = showDirectOnly ? "ON" : "OFF";
        dict.put("DirectFlightsOnly", value);
        net.brasaro.android.api.Analytics.sendEvent("SearchScreenDirectOnlyFlightsToggled", dict);
        Analytics.track(UserContext.getCategory(userContext), "Direct", showDirectOnly ? "Checked" : "Unchecked");
    }

    public static void trackSwitchDestinations(final UserContext userContext) {
        net.brasaro.android.api.Analytics.trackEvent("SwitchDestinations");
        Analytics.track(UserContext.getCategory(userContext), "OrigDestSwitch", "Click");
    }

    public static void trackReturnToggle(final boolean isReturn, final UserContext userContext) {
        net.brasaro.android.api.Analytics.trackEvent("ToggleReturn");
        Analytics.track(UserContext.getCategory(userContext), "Oneway", isReturn ? "On" : "Off");

    }

    public static void trackDatePick(final FlexibleDateSkyscanner date, final BaseDatePickerActivity.CalendarDateSelectorType selectorType, final UserContext userContext) {

        String action;
        String label;
        // Both depart selectors map to the From action; every other selector type counts as a To
        // pick.
        switch (selectorType) {
            case WheelDepart:
            case CalendarDepart:
                action = "DatePick_From";
                label = getDateLabel(date, true);
                break;
            default:
                action = "DatePick_To";
                label = getDateLabel(date, false);
        }
        Analytics.track(UserContext.getCategory(userContext), action, label);

    }

    private static String getDateLabel(final FlexibleDateSkyscanner date, final boolean isDepart) {

        String label;
        // Flexible windows are checked first, so an anytime or whole-month date is labelled by its
        // window even if it covers today.
        if (date.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
            label = "Any";
        }
        else if (date.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowMonth) {
            label = "Month";
        }
        else {

            // Tomorrow is today plus one calendar day. A date covering today is labelled Today
            // before the Tomorrow check is tried; any other date is labelled SingleDate.
            final Date today = CalendarUtils.today();
            final Date tomorrow = AppDateUtils.add(CalendarUtils.calendar(), today, Calendar.DAY_OF_MONTH, 1);

            label = date.includesDate(today) ? "Today" : date.includesDate(tomorrow) ? "Tomorrow" : "SingleDate";
        }
        return label;
    }

    public static void trackPassengers(final Passengers passengers, final UserContext userContext) {
        final Map<String, String> dict = new HashMap<String, String>();
        dict.put("Adult Passengers", Integer.toString(passengers.getAdult()));
        dict.put("Child Passengers", Integer.toString(passengers.getChild()));
        dict.put("Infant Passengers", Integer.toString(passengers.getInfant()));
        // The three counts go into the in-house event as separate string entries.
        net.brasaro.android.api.Analytics.sendEvent("PassengerPickerDone", dict);
        // For example, two adults, one child and no infants give the label "2_1_0".
        final String label = String.format("%d_%d_%d", passengers.getAdult(), passengers.getChild(), passengers.getInfant());
        Analytics.track(UserContext.getCategory(userContext), "Passengers", label);
    }

    public static void trackHiddenResult(AbstractResultItemFilter filter, Search search) {

        final Map<String, String> eventParams = net.brasaro.android.api.Analytics.buildSearchParams(search);
        // The filter's toString text identifies the hidden result in the in-house event.
        eventParams.put("HiddenResult", filter.toString());

        net.brasaro.android.api.Analytics.sendEvent(net.brasaro.android.api.Analytics.widgetHideResultPressed, eventParams);

        String gaLabel = null;

        // Checks run from country through airport, flexible dates and airline, and the first match
        // on either end of the route wins. A search that matches none sends no GA event, though
        // the in-house event has already gone out.
        if (isCountryPlace(search.getFrom()) || isCountryPlace(search.getTo())) {
            gaLabel = "Country";
        }
        else if (isAirportPlace(search.getFrom()) || isAirportPlace(search.getTo())) {
            gaLabel = "Airport";
        }
        else if (search.hasFlexibleDates()) {
            gaLabel = "Calendar";
        }
        else if (isAirlinePlace(search.getFrom()) || isAirlinePlace(search.getTo())) {
            gaLabel = "Airline";
        }

        if (gaLabel != null) {
            Analytics.track("Widget", "PreviewEdit-Remove", gaLabel);
        }
    }

    private static boolean isAirportPlace(final Place place) {
        return place.nodeType == 15;
    }

    private static boolean isAirlinePlace(final Place place) {
        return place.nodeType == 12 || place.nodeType == 11;
    }

    private static boolean isCountryPlace(final Place place) {
        return place.nodeType == 17;
    }

    /**
     * Preview and create differ only in the in-house event name; both send the same GA event.
     */
    public static void trackWidgetPreview(final Search searchCriteria) {
        final Map<String, String> eventParams = net.brasaro.android.api.Analytics.buildSearchParams(searchCriteria);
        net.brasaro.android.api.Analytics.sendEvent(net.brasaro.android.api.Analytics.widgetEdited, eventParams);
        sendWidgetEvent(searchCriteria);
    }

    public static void trackWidgetCreate(final Search searchCriteria) {
        final Map<String, String> eventParams = net.brasaro.android.api.Analytics.buildSearchParams(searchCriteria);
        net.brasaro.android.api.Analytics.sendEvent(net.brasaro.android.api.Analytics.widgetCreated, eventParams);
        sendWidgetEvent(searchCriteria);
    }

    private static void sendWidgetEvent(final Search searchCriteria) {
        // The label joins the origin and destination codes, such as "A_B". Previews and creations
        // both use the Create action.
        Analytics.track("Widget", "Create", searchCriteria.getFrom().getCode() + "_" + searchCriteria.getTo().getCode());
    }

    public static void trackCabinClass(final Search.CabinClass cabinClass, final UserContext userContext) {
        // The label is the cabin class's own GA label field.
        Analytics.track(UserContext.getCategory(userContext), "CabinClass", cabinClass.googleAnalyticsEventLabel);
    }

}
