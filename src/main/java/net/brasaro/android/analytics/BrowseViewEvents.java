/*
 * Turns a search into a GA page-view path of the form /view/from-code/to-code/ and sends it
 * through the shared app tracker. The month view also sends an in-house event. The day view picks
 * its path prefix from the cabin class.
 */
package net.brasaro.android.analytics;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;

import unnamed.AppTracker;

/**
 * Browse View Events
 */
public final class BrowseViewEvents {

    public static void trackBrowseView(final Search searchCriteria) {

        final String path = String.format("/browse-view/%s/%s/", getPlaceCode(searchCriteria.getFrom()), getPlaceCode(searchCriteria.getTo()));
        AppTracker.getInstance().trackPageView(path);
    }

    public static void trackMonthView(final Search searchCriteria) {

        net.brasaro.android.api.Analytics.trackEvent("ChartView");

        // GA Tracking.
        final String path = String.format("/month-view/%s/%s/", getPlaceCode(searchCriteria.getFrom()), getPlaceCode(searchCriteria.getTo()));
        AppTracker.getInstance().trackPageView(path);
    }

    public static void trackDayView(final Search searchCriteria) {

        final String from = getPlaceCode(searchCriteria.getFrom());
        final String to = getPlaceCode(searchCriteria.getTo());

        String pathFormat;
        // For example, a Business search from code A to code B yields "/day-view-b/A/B/". Any
        // cabin class not listed here uses the plain "/day-view/" prefix.
        switch (searchCriteria.getCabinClass()) {
            case PremiumEconomy:
                pathFormat = "/day-view-p/%s/%s/";
                break;
            case Business:
                pathFormat = "/day-view-b/%s/%s/";
                break;
            case First:
                pathFormat = "/day-view-1/%s/%s/";
                break;
            default:
                pathFormat = "/day-view/%s/%s/";
        }

        final String path = String.format(pathFormat, from, to);
        AppTracker.getInstance().trackPageView(path);
    }

    /**
     * Helper method to extract the code from the places
     *
     * @param place: the place instance.
     */
    private static String getPlaceCode(final Place place) {
        // A missing place and a null code both become empty strings, so a path such as
        // "/browse-view//B/" is still sent instead of failing.
        String code = place == null ? "" : place.getCode();
        code = code == null ? "" : code;
        return code;
    }
}
