/*
 * Keeps one home-screen widget's saved flight search and renders it into RemoteViews, showing up
 * to three cheapest results or a status message. refresh() copies the search, moves expired dates
 * to anytime, shows a scanning state and calls performSearch(). When a search returns nothing,
 * performSearch() retries with looser searches from buildFallbackSearch() for up to three levels.
 * Each show method rebuilds the views through buildRemoteViews() and pushes them with
 * AppWidgetManager. The search, filter, last summaries and fallback search are kept in fields so
 * that redisplayResults() and the hourly timer can redraw without searching again.
 */
package net.brasaro.android.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.TaskStackBuilder;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.solvito.util.Logs;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.R;
import net.brasaro.android.activity.ExecuteSearchActivity;
import net.brasaro.android.activity.RealSearchActivity;
import net.brasaro.android.activity.SearchActivity;
import net.brasaro.android.activity.widget.WidgetConfigurationActivity;
import net.brasaro.android.activity.widget.WidgetErrorMessages;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.filters.BrowseDestinationResultItemFilter;
import net.brasaro.android.api.filters.BrowseOriginResultItemFilter;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.service.SkyscannerService;

import unnamed.CalendarUtils;
import unnamed.PlaceFormatterHolder;

/**
 * Serializable so the widget state can be stored between runs; the AlarmManager and the timer
 * PendingIntent are transient and are rebuilt lazily by their getters after deserialization.
 */
public class Widget implements Serializable {

    private static final long serialVersionUID = -1321318948526815331L;

    /**
     * Tag for Logs output.
     */
    private static final String logTag = Logs.buildTag("FlightApp", Widget.class);
    private int widgetId;
    private Search search;
    private transient AlarmManager alarmManager = null;
    private transient PendingIntent refreshIntent = null;
    /**
     * Wall-clock millis of the last shown result, set by scheduleRefreshTimer(); 0 means never
     * shown, which setRefreshTimeText() reports as less than an hour.
     */
    private long timeOfLastRefresh;
    private AbstractResultItemFilter filter;
    private boolean isLocationTracking;
    /**
     * Summaries last computed in onResults(); redisplayResults() draws them again without a new
     * search.
     */
    private List<SearchResult.ResultItemSummary> cheapestResultSummaries;
    /**
     * Copy of the fallback search whose results are on screen, or null when the shown results came
     * from the stored search; redisplayResults() uses it to pick the right alert text.
     */
    private Search fallbackSearch = null;
    /**
     * Handle of the running search; cancelSearch() passes its execution UUID to the engine and
     * then clears it.
     */
    private SearchEngine.SearchExecutionMetaData searchExecutionMetaData;

    /**
     * The nine text views of the three result rows a, b and c, three per row in sublabel, label,
     * price order, so they can be shown or hidden together.
     */
    private static final int[] resultViewIds = new int[]{
                R.id.widget_result_sublabel_a,
                R.id.widget_result_label_a,
                R.id.widget_result_price_a,
                R.id.widget_result_sublabel_b,
                R.id.widget_result_label_b,
                R.id.widget_result_price_b,
                R.id.widget_result_sublabel_c,
                R.id.widget_result_label_c,
                R.id.widget_result_price_c};

    /**
     * The search may be null for an unconfigured widget; refresh() and buildRemoteViews() check
     * for that case.
     */
    public Widget(int widgetId, Search search, AbstractResultItemFilter filer, boolean isLocationTracking) {
        this.widgetId = widgetId;
        this.search = search;
        this.filter = filer;
        this.isLocationTracking = isLocationTracking;
    }

    public final int getWidgetId() {
        return widgetId;
    }

    public final Search getSearch() {
        return search;
    }

    public final AbstractResultItemFilter getResultFilter() {
        return filter;
    }

    public final void setResultFilter(AbstractResultItemFilter abstractResultItemFilter) {
        filter = abstractResultItemFilter;
    }

    public final boolean isLocationTracking() {
        return isLocationTracking;
    }

    public final SearchEngine.SearchExecutionMetaData getSearchExecutionMetaData() {
        return searchExecutionMetaData;
    }

    public final void setSearchExecutionMetaData(SearchEngine.SearchExecutionMetaData searchExecutionMetaData1) {
        searchExecutionMetaData = null;
    }

    /**
     * Create Base RemoteViews and set up base functionality.
     * Show Search if available, Set click handler for configuration button and logo
     *
     * @param context Context Object
     * @return Prepared RemoteViews View
     */
    private RemoteViews buildRemoteViews(Context context) {
        // Each call starts from a fresh layout, so every show method has to set all the
        // visibilities it relies on.
        RemoteViews r = new RemoteViews(context.getPackageName(), R.layout.widget_browse);

        // Set search data
        if (search != null) {
            // Each search field is written only when present, so a missing place or date keeps the
            // text the layout already has.
            if (search.getFrom() != null) {
                // Show/Hide Pin Icon
                r.setViewVisibility(R.id.widget_search_data_from_tracking_icon, isLocationTracking ? View.VISIBLE : View.GONE);
                // FROM
                r.setTextViewText(R.id.widget_search_data_from, PlaceFormatterHolder.get().getPlaceName(search.getFrom()));
            }
            if (search.getTo() != null) {
                // TO
                r.setTextViewText(R.id.widget_search_data_to, PlaceFormatterHolder.get().getPlaceName(search.getTo()));
            }
            if (search.getDepartureDate() != null) {
                // DATE FROM
                r.setTextViewText(R.id.widget_date_from, search.getDepartureDate().getDisplayText(context, R.string.searchscreen_date_anyday));
            }
            // The second date is shown only for return trips that have a return date.
            if (search.isReturnTrip() && search.getReturnDate() != null) {
                // DATE TO
                r.setTextViewText(R.id.widget_date_to, search.getReturnDate().getDisplayText(context, R.string.searchscreen_date_anyday));
                r.setViewVisibility(R.id.widget_date_to, View.VISIBLE);
            } else {
                // Hide second Date
                r.setViewVisibility(R.id.widget_date_to, View.GONE);
            }

            // Only the logo image changes here; the default logo stays in the layout otherwise.
            if (ServiceLocator.getNetworkService().useChinaHosts()) {
                r.setImageViewResource(R.id.widget_logo, R.drawable.widget_logo_china);
            }
        }

        // Set Clickhandler for advanced Configuration
        // SearchData will be prefilled with current data
        int requestCodeBase = widgetId * 7;

        // Without a search only the settings button works, and it opens the configuration with no
        // search or filter to prefill.
        if (search == null) {
            // widget not configured - click starts configuration only
            PendingIntent configureIntent = createConfigureIntent(context, widgetId, requestCodeBase + 1, null, null, isLocationTracking);
            r.setOnClickPendingIntent(R.id.widget_settings, configureIntent);
        } else {
            // settings button starts configuration activity
            PendingIntent configureIntent = createConfigureIntent(context, widgetId, requestCodeBase + 1, search, filter, isLocationTracking);
            PendingIntent searchIntent = createSearchIntent(context, requestCodeBase + 2, search, false);
            PendingIntent refreshIntent = createRefreshIntent(context, widgetId, requestCodeBase + 0);

            r.setOnClickPendingIntent(R.id.widget_view_all_button, searchIntent);
            r.setOnClickPendingIntent(R.id.widget_settings, configureIntent);
            r.setOnClickPendingIntent(R.id.widget_refresh_button, refreshIntent);

            // Logo opens the main search screen
            Intent mainSearchActivityIntent = new Intent(context, SearchActivity.class);
            // Request code 0 is used by every widget, which is fine because the Intent to the
            // search screen is the same for all of them.
            PendingIntent startSearchActivityIntent = PendingIntent.getActivity(context, 0, mainSearchActivityIntent, 0);
            r.setOnClickPendingIntent(R.id.widget_logo, startSearchActivityIntent);
        }

        return r;
    }

    /**
     * Trigger Refresh of Widget data.
     * Out dates before today are replaced by "anytime" before searching.
     *
     * @param context              Context Object
     * @param searchEngine         SearchEngine to perform searches with
     * @param isTriggeredExplicitly Is the trigger for update explicitly by user action
     */

    public final void refresh(Context context, SearchEngine searchEngine, boolean isTriggeredExplicitly) {

        // Without a search there is nothing to run: the widget shows the data-cleared message and
        // a link to configure it again, then returns.
        RemoteViews r = null;
        if (search == null) {
            // display message if no search present in widget
            r = buildRemoteViews(context);
            r.setViewVisibility(R.id.widget_results_progressbar, View.GONE);
            r.setViewVisibility(R.id.widget_refresh_button, View.VISIBLE);

            setViewsVisibility(r, resultViewIds, View.GONE);

            r.setViewVisibility(R.id.widget_alert_a, View.VISIBLE);
            r.setTextViewText(R.id.widget_alert_a, context.getResources().getString(R.string.widget_app_data_cleared));
            r.setViewVisibility(R.id.widget_alert_b, View.GONE);
            r.setViewVisibility(R.id.widget_alert_c, View.VISIBLE);
            r.setTextViewText(R.id.widget_alert_c, createLinkText(context, R.string.widget_edit_settings));
            int requestCodeBase = widgetId * 7;
            // Alert-link code base + 3; a null search and false tracking open an empty
            // configuration.
            r.setOnClickPendingIntent(R.id.widget_alert_c, createConfigureIntent(context, widgetId, requestCodeBase + 3, null, null, false));
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r);
            return;
        }

        // Place data is refreshed before the copy so that the copy and the comparison below both
        // use the current places.
        search.refreshPlaces();

        // Copy search data before changing - otherwise only display data will change
        final Search searchNow = search.copy();
        // Today with a one-day window; a departure date whose window ends before it is in the
        // past.
        FlexibleDateSkyscanner referenceDate = new FlexibleDateSkyscanner(CalendarUtils.today(),
                FlexibleDateSkyscanner.FlexibleWindow.WindowDay);

        // out date before today: move dates to anytime
        if (search.getDepartureDate().precedesWindow(referenceDate)) {
            // Only the copy is changed; the comparison below then finds a difference and makes the
            // copy the stored search.
            setDatesToAnytime(searchNow);
            if (isTriggeredExplicitly) {
                Analytics.trackEvent(Analytics.widgetExpiredDateReplaced);
            }
        }

        // Search changed? - clear Filters
        if (!searchNow.equalsSearch(search)) {
            search = searchNow;
            filter = null;
        }

        // Set "Retrieving Results..." message
        r = buildRemoteViews(context);
        // Hides the three result row layouts while the scanning message is up.
        for (int index = 0; index < 3; index++) {
            r.setViewVisibility(WidgetResultViews.getLayoutResId(index), View.GONE);
        }

        r.setViewVisibility(R.id.widget_alert_a, View.GONE);
        r.setViewVisibility(R.id.widget_alert_b, View.VISIBLE);
        r.setTextViewText(R.id.widget_alert_b, context.getText(R.string.widget_scanning));
        r.setViewVisibility(R.id.widget_alert_c, View.GONE);
        r.setViewVisibility(R.id.widget_results_progressbar, View.VISIBLE);
        // INVISIBLE keeps the space of the refresh time text so the layout does not shift, while
        // the refresh button is GONE so it cannot be pressed during a search.
        r.setViewVisibility(R.id.time_since_last_refresh, View.INVISIBLE);
        r.setViewVisibility(R.id.widget_refresh_button, View.GONE);

        // Perform Search on the copy, whose filter takes the hidden places; the stored search stays
        // as set up, so clearing the filter brings them back
        performSearch(context, searchEngine, searchNow, 0, isTriggeredExplicitly);

        // The scanning views are pushed after the search has started.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r);
    }


    /**
     * Perform Search. Use Fallback Searches in case original search parameters return no results.
     *
     * @param depth                Fallbacksearch depth 0...3
     */
    public final void performSearch(final Context context, final SearchEngine searchEngine, final Search currentSearch, final int depth, final boolean logAnalytics) {
        // Stop currently running search
        cancelSearch(searchEngine);

        // Apply filter for Browses
        if (depth == 0) {
            AbstractResultItemFilter filter1 = filter;

            if (filter1 instanceof BrowseOriginResultItemFilter) {
                // The filter's destination ids are looked up as Places and added to the excluded
                // airports of the search's Filter, which is created first if missing.
                addPlacesToFilter(getOrCreateFilter(currentSearch), toPlaces(((BrowseOriginResultItemFilter) filter1).getDestinationsToFilter()));
            }

            if (filter1 instanceof BrowseDestinationResultItemFilter) {
                addPlacesToFilter(getOrCreateFilter(currentSearch), toPlaces(((BrowseDestinationResultItemFilter) filter1).getDestinationsToFilter()));
            }
        }

        // Marks the service as busy until an error, a final result or a give-up clears it again.
        SkyscannerService.setSearchInProgress(context, true);

        // The returned handle is kept so that cancelSearch() can stop this search later.
        searchExecutionMetaData = searchEngine.startSearch(currentSearch, new SearchResultListener() {
            @Override
            public final boolean canHandle(final Class klass) {
                // The listener accepts SearchResult and any subclass of it.
                return SearchResult.class.isAssignableFrom(klass);
            }

            @Override
            public final void onError(final ServerRequestException e) {
                SkyscannerService.setSearchInProgress(context, false);

                // Display Error Message
                showError(context, WidgetErrorMessages.getErrorMessageResId(e.getReason()), logAnalytics);

                // Stop Search already running
                cancelSearch(searchEngine);
                SkyscannerService.requestShutdown(context);
            }

            @Override
            public final void onResults(SearchResult result, SearchEngine.SearchExecutionMetaData metadata) {
                // Stays true unless a fallback search is started, so the service is kept running
                // only while another search is pending.
                boolean shutdownSkyscannerService = true;

                // Cleared at each callback so a fallback search from an earlier run cannot decide
                // which alert redisplayResults() shows.
                fallbackSearch = null; // clear any pending

                // Ignore results that are missing or not usable
                if (result == null || result.isMoreResultsPending()) {
                    return;
                }

                // Get Summaries
                AbstractResultItemFilter currentFilter = getResultFilter();
                // Takes the three cheapest routes; the widget's result filter is used only at
                // depth 0, so fallback results are never filtered.
                List cheapestRoutes = result.filterRoutes(3, (depth == 0) ? currentFilter : null, currentSearch);
                cheapestResultSummaries = result.summarize(3, (depth == 0) ? currentFilter : null, cheapestRoutes, currentSearch);

                if (cheapestResultSummaries == null || cheapestResultSummaries.size() <= 0) {
                    // Display message because there are possibly some filtered out
                    if (result.getResultCount() > 0 && cheapestRoutes.size() == 0 && (depth == 0 && currentFilter != null && currentFilter.hasItems())) {
                        // Widget does not have Fallbacksearch step...show message
                        showResultsHidden(context);
                    } else if (depth < 3) {
                        // build fallback search on appropriate level
                        Search originalParameters = search;

                        Search nextSearch = buildFallbackSearch(originalParameters, depth + 1);

                        // A fallback that changes nothing (same search and same direct-only flag)
                        // would only give the same empty result, so the widget gives up instead.
                        if (nextSearch == null || (nextSearch.equalsSearch(originalParameters) && nextSearch.isShowDirectFlightsOnly() == originalParameters.isShowDirectFlightsOnly())) {
                            // no more fallback search available
                            showNoResultsChangeSearch(context, logAnalytics);
                        } else {
                            // try next search before finally give up
                            showNoResults(context);
                            // The service stays up because the next level reuses it; the nested
                            // call cancels the current search first.
                            shutdownSkyscannerService = false;
                            performSearch(context, searchEngine, nextSearch, depth + 1, logAnalytics);
                        }
                    } else {
                        // give up
                        showNoResultsChangeSearch(context, logAnalytics);
                    }
                } else {
                    // Show Result
                    showResults(context, currentSearch, cheapestResultSummaries, (depth == 0), logAnalytics, false);
                    // Results from a fallback are remembered so that redisplayResults() can show
                    // the matching alert again.
                    if (depth != 0) {
                        //otherwise keep fallbackSearch object null because this is not a Fallback search.
                        fallbackSearch = currentSearch.copy();
                    }
                }
                // Reached for results shown, results hidden and giving up; a started fallback
                // search skips it.
                if (shutdownSkyscannerService) {
                    // Stop Search already running
                    SkyscannerService.setSearchInProgress(context, false);
                    cancelSearch(searchEngine);
                    SkyscannerService.requestShutdown(context);
                }
            }
        });
    }

    /**
     * The new Filter is attached to the search, so places added to it later are part of that
     * search.
     */
    private Filter getOrCreateFilter(Search search) {
        Filter filter = search.getFilter();
        if (filter == null) {
            filter = new Filter();
            search.setFilter(filter);
        }

        return filter;
    }

    /**
     * Maps ids to Places with Place.findByOid; the HashSet drops duplicates.
     */
    private Set<Place> toPlaces(Set<Long> places) {
        final HashSet<Place> result = new HashSet<Place>();
        for (Long id : places) {
            result.add(Place.findByOid(id));
        }

        return result;
    }

    /**
     * Merges into the existing excluded set when there is one; otherwise the given set itself
     * becomes the filter's excluded set, so the caller should not reuse it.
     */
    private void addPlacesToFilter(Filter filter, Set<Place> placesToExclude) {
        Set<Place> destinations = filter.getAirportsExcluded();
        if (destinations != null) {
            destinations.addAll(placesToExclude);
            filter.setAirportsExcluded(destinations);
        }
        filter.setAirportsExcluded(destinations != null ? destinations : placesToExclude);
    }

    /**
     * The handle is cleared even when there is no engine or nothing is running, so a second call
     * does nothing.
     */
    private void cancelSearch(SearchEngine searchEngine) {
        if (searchEngine != null && searchExecutionMetaData != null) {
            searchEngine.cancelSearch(searchExecutionMetaData.getExecutionUuid());
        }
        searchExecutionMetaData = null;
    }

    /**
     * Display text underlined like a link
     *
     * @param context       Context Object
     * @param resourceId Any String Ressource
     * @return Underlined text
     */
    private SpannableString createLinkText(Context context, int resourceId) {
        String linkText = context.getResources().getString(resourceId);
        SpannableString truncatedOriginText = new SpannableString(linkText);
        // The underline covers the whole string, from 0 to its length.
        truncatedOriginText
                .setSpan(new UnderlineSpan(), 0, linkText.length(), 0);
        return truncatedOriginText;
    }


    /**
     * Display Search Error State...no connection...
     *
     * @param context         Context Object
     * @param messageResId Resource id of the message to use
     */
    public final void showError(Context context, int messageResId, boolean logAnalytics) {

        RemoteViews r = buildRemoteViews(context);
        r.setViewVisibility(R.id.widget_results_progressbar, View.GONE);
        r.setViewVisibility(R.id.widget_refresh_button, View.VISIBLE);
        r.setViewVisibility(R.id.widget_alert_a, View.VISIBLE);
        r.setTextViewText(R.id.widget_alert_a, context.getResources().getString(messageResId));
        r.setViewVisibility(R.id.widget_alert_b, View.GONE);
        r.setViewVisibility(R.id.widget_alert_c, View.VISIBLE);
        r.setTextViewText(R.id.widget_alert_c, createLinkText(context, R.string.widget_try_again));
        int requestCodeBase = widgetId * 7;
        // The try-again link uses the alert code base + 3 and sends the same broadcast as the
        // refresh button.
        r.setOnClickPendingIntent(R.id.widget_alert_c, createRefreshIntent(context, widgetId, requestCodeBase + 3));
        if (logAnalytics) {
            // Sent only when logAnalytics is true, so background refreshes do not report it.
            Analytics.sendEvent(Analytics.widgetDisplayedNoConnection,  Analytics.buildSearchParams(search));
        }

        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r);
    }

    /**
     * Display "no results" While looking for Fallback Result
     */
    public final void showNoResults(Context context) {
        RemoteViews r = buildRemoteViews(context);
        r.setTextViewText(R.id.widget_alert_a, context.getResources().getString(R.string.widget_noresults));
        r.setTextViewText(R.id.widget_alert_b, context.getResources().getString(R.string.widget_finding_alternatives));
        r.setViewVisibility(R.id.widget_alert_c, View.GONE);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r);
    }

    /**
     * Display "no results" when no fallback results found
     */
    public final void showNoResultsChangeSearch(Context context, boolean logAnalytics) {
        RemoteViews r = buildRemoteViews(context);
        r.setViewVisibility(R.id.widget_results_progressbar, View.GONE);
        r.setViewVisibility(R.id.widget_refresh_button, View.VISIBLE);
        r.setViewVisibility(R.id.widget_alert_a, View.VISIBLE);
        r.setTextViewText(R.id.widget_alert_a, context.getResources().getString(R.string.widget_noresults));
        r.setViewVisibility(R.id.widget_alert_b, View.GONE);
        r.setViewVisibility(R.id.widget_alert_c, View.VISIBLE);
        r.setTextViewText(R.id.widget_alert_c, createLinkText(context, R.string.widget_change_search));
        int requestCodeBase = widgetId * 7;
        r.setOnClickPendingIntent(R.id.widget_alert_c, createConfigureIntent(context, widgetId, requestCodeBase + 3, search, filter, isLocationTracking));
        if (logAnalytics) {
            Analytics.sendEvent(Analytics.widgetDisplayedNoResults,  Analytics.buildSearchParams(search));
        }
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r);
    }

    /**
     * Display "no results" because of filters being set. - A link to remove all filters is placed next to the message
     */
    public final void showResultsHidden(Context context) {
        RemoteViews r = buildRemoteViews(context);
        r.setViewVisibility(R.id.widget_results_progressbar, View.GONE);
        r.setViewVisibility(R.id.widget_refresh_button, View.VISIBLE);
        r.setViewVisibility(R.id.widget_alert_a, View.VISIBLE);
        r.setTextViewText(R.id.widget_alert_a, context.getResources().getString(R.string.widget_results_hidden));
        r.setViewVisibility(R.id.widget_alert_b, View.GONE);
        r.setViewVisibility(R.id.widget_alert_c, View.VISIBLE);
        r.setTextViewText(R.id.widget_alert_c, createLinkText(context, R.string.widget_show_all));
        int requestCodeBase = widgetId * 7;
        r.setOnClickPendingIntent(R.id.widget_alert_c, createClearFoltersIntent(context, widgetId, requestCodeBase + 3));
        scheduleRefreshTimer(context, r);
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r);
    }

    /**
     * Create Remote Views Object and fill it with Data rendered from Summaries
     *
     * @param context                     Context Object
     * @param currentSummaries            Summarydata to be rendered
     * @param isTriggeredExplicitly       True to log analytics events
     * @param isOriginalSearch            Search was not changed by Fallback Search
     * @param isLastRefreshedTimeTextOnly Only update time text
     */
    public final void showResults(Context context, Search currentSearch, List<SearchResult.ResultItemSummary> currentSummaries, boolean isOriginalSearch, boolean isTriggeredExplicitly, boolean isLastRefreshedTimeTextOnly) {
        RemoteViews r = buildRemoteViews(context);
        // All nine result texts are made visible first; the loop below hides rows it cannot fill.
        setViewsVisibility(r, resultViewIds, View.VISIBLE);
        r.setViewVisibility(R.id.widget_results_progressbar, View.GONE);
        r.setViewVisibility(R.id.widget_refresh_button, View.VISIBLE);

        // No Summaries - show "no results"
        if (currentSummaries == null || currentSummaries.size() == 0) {
            showNoResultsChangeSearch(context, isTriggeredExplicitly);
        } else {
            // some Results found
            int index = 0;

            if (isOriginalSearch) {
                // hide message
                r.setViewVisibility(R.id.widget_alert_a, View.GONE);
                r.setViewVisibility(R.id.widget_alert_b, View.GONE);
                r.setViewVisibility(R.id.widget_alert_c, View.GONE);
            } else {
                // show alert message about why there are different Results
                index = 1;
                r.setViewVisibility(R.id.widget_alert_a, View.VISIBLE);
                String widgetText = "";
                // The switch checks single flags only. When more than one changed, for example
                // destination to node type 12 and dates to anytime giving 0x05, the generic
                // showing-alternatives text is used.
                int changeFlags = getChangeFlags(search, currentSearch);

                switch (changeFlags) {
                    case 0x01: {
                        widgetText = context.getString(R.string.widget_result_no_results_alternative_destinations);
                        break;
                    }
                    case 0x02: {
                        widgetText = context.getString(R.string.widget_result_no_results_alternative_destinations);
                        break;
                    }
                    case 0x04: {
                        widgetText = context.getString(R.string.widget_result_no_results_alternative_dates);
                        break;
                    }
                    case 0x08: {
                        widgetText = context.getString(R.string.widget_result_no_results_indirect_flights);
                        break;
                    }
                    case 0x10: {
                        widgetText = context.getString(R.string.widget_result_no_results_alternative_destinations);
                        break;
                    }
                    // Both origin changes show the new origin's name in the message.
                    case 0x20:
                    case 0x40: {
                        String airportCode = PlaceFormatterHolder.get().getPlaceName(currentSearch.getFrom());
                        widgetText = String.format(context.getString(R.string.widget_result_no_results_alternative_departure_airports_in),
                                airportCode);
                        break;
                    }
                    default: {
                        // something else
                        widgetText = context.getString(R.string.widget_result_no_results_showing_alternatives);
                    }
                }

                r.setTextViewText(R.id.widget_alert_a, widgetText);
                r.setViewVisibility(R.id.widget_alert_b, View.GONE);
                r.setViewVisibility(R.id.widget_alert_c, View.GONE);
            }

            // result entries
            for (SearchResult.ResultItemSummary currentSummary : currentSummaries) {
                if (index < 3) {
                    // A price of Float.MAX_VALUE or more marks a summary without a price; its row
                    // is hidden but keeps its space. A null summary uses up a slot and gets no
                    // click handler.
                    if (currentSummary == null || currentSummary.price >= Float.MAX_VALUE) {
                        r.setViewVisibility(WidgetResultViews.getLayoutResId(index), View.INVISIBLE);
                        if (currentSummary == null) {
                            index++;
                            continue;
                        }
                    }
                    else {
                        SummaryFormatter formatter = SummaryFormatter.getInstance();
                        r.setViewVisibility(WidgetResultViews.getLayoutResId(index), View.VISIBLE);
                        r.setViewVisibility(WidgetResultViews.getRemoveResId(index), View.GONE);
                        r.setTextViewText(WidgetResultViews.getLabelResId(index), formatter.buildPatchText(currentSearch, currentSummary.searchPatch));
                        r.setTextViewText(WidgetResultViews.getPriceResId(index), WidgetResultViews.formatPrice(context, currentSummary));
                        String widgetText = formatter.buildLabel(context, currentSearch, currentSummary);
                        if (widgetText != null && widgetText.length() > 0 ) {
                            r.setTextViewText(WidgetResultViews.getSublabelResId(index), widgetText);

                            r.setViewVisibility(WidgetResultViews.getSublabelResId(index), View.VISIBLE);
                        } else {
                            r.setViewVisibility(WidgetResultViews.getSublabelResId(index), View.GONE);
                        }
                    }

                    // Clickhandler to open Results
                    int requestCodeBase = widgetId * 7;

                    // Each row opens a copy of the search with the summary's non-null patch fields
                    // set on it, so a tap searches exactly that result.
                    Search summarySearch = currentSearch.copy();
                    SearchResult.SearchPatch searchPatch = currentSummary.searchPatch;
                    if (searchPatch.origin != null) {
                        summarySearch.setFrom(searchPatch.origin);
                    }
                    if (searchPatch.destination != null) {
                        summarySearch.setTo(searchPatch.destination);
                    }
                    if (searchPatch.outDate != null) {
                        summarySearch.setDepartureDate(searchPatch.outDate);
                    }
                    if (searchPatch.inDate != null) {
                        summarySearch.setReturnDate(searchPatch.inDate);
                    }
                    // Search.getFilter creates a filter when the copy has none; its included
                    // carriers are replaced by the single carrier of this summary.
                    if (searchPatch.carrierToInclude != null) {
                        Filter f = summarySearch.getFilter();
                        HashSet<Carrier> carriers = new HashSet<Carrier>();
                        carriers.add(searchPatch.carrierToInclude);
                        f.setCarriersIncluded(carriers);
                        summarySearch.setFilter(f);
                    }
                    // isResultTrigger true marks the launch as coming from a result row, not from
                    // the view-all button.
                    PendingIntent searchIntent = createSearchIntent(context, requestCodeBase + 4 + index, summarySearch, true);
                    r.setOnClickPendingIntent(WidgetResultViews.getLayoutResId(index), searchIntent);

                    index++;
                }
            }
        }

        // Analytics...only for original search or fallback
        if (isTriggeredExplicitly) {
            // Fallback results are reported with a FallbackType label taken from the same change
            // flags as the alert; combined flags report ChangedUnknown.
            if (isOriginalSearch) {
                Analytics.sendEvent(Analytics.widgetDisplayedResults,  Analytics.buildSearchParams(search));
            } else {
                Map<String, String> params = Analytics.buildSearchParams(search);
                String changeName = "ChangedUnknown";
                switch (getChangeFlags(search, currentSearch)) {
                    case 0x01:
                        changeName = "ChangedDestinationToCity";
                        break;
                    case 0x02:
                        changeName = "ChangedDestinationToCountry";
                        break;
                    case 0x04:
                        changeName = "ChangedDatesToAny";
                        break;
                    case 0x08:
                        changeName = "DisabledDirectOnly";
                        break;
                    case 0x10:
                        changeName = "ChangedDestinationToEverywhere";
                        break;
                    case 0x20:
                        changeName = "ChangedOriginToCity";
                        break;
                    case 0x40:
                        changeName = "ChangedOriginToCountry";
                        break;
                }
                params.put("FallbackType", changeName);
                Analytics.sendEvent(Analytics.widgetDisplayedFallbackResults, params);
            }
        }

        if (isLastRefreshedTimeTextOnly) {
            setRefreshTimeText(context, r);
        } else {
            scheduleRefreshTimer(context, r);
        }
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, r);
    }

    /**
     * Start Timer to update "time since refresh"
     *
     */
    private void scheduleRefreshTimer(Context context, RemoteViews remoteView) {

        // Stamps the refresh time; redisplays skip this method so the elapsed hours keep growing.
        timeOfLastRefresh = CalendarUtils.now().getTimeInMillis();
        setRefreshTimeText(context, remoteView);

        final int UPDATE_HOURS_INTERVAL = 1;
        final long ALARM_HOURS_INTERVAL = 1000 * 60 * 60 * UPDATE_HOURS_INTERVAL;
        final long REPEAT_HOURS_INTERVAL = 1000 * 60 * 60 * UPDATE_HOURS_INTERVAL;
        Calendar nextHour = CalendarUtils.now();

        // One hour is 3,600,000 ms, which fits in an int, so the cast keeps the value.
        nextHour.add(Calendar.MILLISECOND, (int) ALARM_HOURS_INTERVAL);
        AlarmManager alarmManager = getAlarmManager(context);
        // RTC alarms do not wake the device. Setting an alarm with the same PendingIntent replaces
        // the old one, so repeated calls do not stack timers.
        alarmManager.setRepeating(AlarmManager.RTC, nextHour.getTimeInMillis(), REPEAT_HOURS_INTERVAL, getRefreshTimerIntent(context));
    }

    /**
     * Redisplay the last rendered results (original or fallback search), updating only the refresh time text.
     *
     * @param context Context Object
     */
    public final void redisplayResults(Context context) {
        // Keep track of which search results to display
        if (fallbackSearch == null) {
            showResults(context, search, cheapestResultSummaries, true, false, true);
        } else {
            showResults(context, fallbackSearch, cheapestResultSummaries, false, false, true);
        }
    }

    /**
     * Update text for "time since last refresh" View
     *
     * @param context Context Object
     * @param r       RemoteViews View
     */
    private void setRefreshTimeText(Context context, RemoteViews r) {
        // Whole hours since the last refresh, rounded down: 90 minutes gives 5,400,000 / 3,600,000
        // = 1, shown with the one-hour string.
        int hours = (timeOfLastRefresh == 0) ? 0 : (int) ((CalendarUtils.now().getTimeInMillis() - timeOfLastRefresh) / 3600000L);
        String refreshText = (hours == 0) ? context.getString(R.string.widget_refresh_time_less_than_hour) : ((hours == 1) ? context.getString(R.string.widget_refresh_time_hour) : String.format(context.getString(R.string.widget_refresh_time_hours), hours));

        // If the widget has not been refreshed for a day, request a refresh
        if (hours >= 24) {
            Intent actionService = new Intent(context, SkyscannerService.class);
            actionService.setAction("ACTION_APP_WIDGET_REFRESH");
            actionService.putExtra("EXTRA_APP_WIDGET_ID", widgetId);
            actionService.putExtra("EXTRA_APP_WIDGET_LOG_FLURRY", false);
            context.startService(actionService);
        }
        r.setTextViewText(R.id.time_since_last_refresh, refreshText);
        r.setViewVisibility(R.id.time_since_last_refresh, View.VISIBLE);
    }


    /**
     * Remove timer updating "time since last refresh"
     *
     * @param context Context Object
     */
    public final void stopRefreshTimer(Context context) {
        // Cancelling matches PendingIntents by their Intent, so the cached one or a rebuilt one
        // both stop the alarm.
        AlarmManager alarmManager = getAlarmManager(context);
        alarmManager.cancel(getRefreshTimerIntent(context));
    }

    /**
     * Make the airport nearest to the location the origin of a location-tracking widget, and
     * refresh the widget when the origin changed.
     *
     * @param context  Context Object
     * @param location Latest device location
     */
    public final void getNearestAirportFromLocation(Context context, Location location) {
        // An unconfigured widget has no origin to replace.
        if (search == null) {
            return;
        }
        Place nearest = Place.findNearest(location.getLatitude(), location.getLongitude());
        // A refresh is started only when the nearest place differs from the current origin, so
        // repeated location updates at one spot do not search again.
        if (nearest != null && !nearest.equalsPlace(search.getFrom())) {
            // The stored search is changed in place, so the refresh started next searches from the
            // new origin.
            search.setFrom(nearest);
            Analytics.trackEvent(Analytics.widgetLocationChanged);
            Intent actionService = new Intent(context, SkyscannerService.class);
            actionService.setAction("ACTION_APP_WIDGET_REFRESH");
            actionService.putExtra("EXTRA_APP_WIDGET_ID", widgetId);
            context.startService(actionService);
        }
    }

    /**
     * Get Pending Intent
     *
     * @param context Context Object
     */
    private PendingIntent getRefreshTimerIntent(Context context) {
        // Built once and cached; the widget id is both the request code and an extra, so each
        // widget has its own timer. FLAG_UPDATE_CURRENT keeps one PendingIntent and updates its
        // extras.
        if (refreshIntent == null) {
            Intent actionService = new Intent(context, SkyscannerService.class);
            actionService.setAction("ACTION_APP_WIDGET_UPDATE_TIME_SINCE_LAST_REFRESH");
            actionService.putExtra("EXTRA_APP_WIDGET_ID", widgetId);
            refreshIntent = PendingIntent.getService(context, widgetId, actionService, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return refreshIntent;
    }

    /**
     * Get AlarmManager instance of System Service.
     *
     * @param context Context Object
     */
    private AlarmManager getAlarmManager(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    /**
     * Set out date to anytime from today, and the return date too if the search is a return search.
     */
    private static void setDatesToAnytime(Search search) {
        // Anytime starting today; the same instance is used for both dates.
        FlexibleDateSkyscanner anytime = new FlexibleDateSkyscanner(CalendarUtils.today(),
                FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
        search.setDepartureDate(anytime);

        if (search.isReturnTrip()) {
            search.setReturnDate(anytime);
        }

    }

    // Change flags
    private static final int DESTINATION_CHANGED_TO_CITY = 1;
    private static final int DESTINATION_CHANGED_TO_COUNTRY = 2;
    private static final int DATE_CHANGED_TO_ANY = 4;
    private static final int DIRECT_ONLY_DISABLED = 8;
    private static final int DESTINATION_CHANGED_TO_EVERYWHERE = 16;
    private static final int ORIGIN_CHANGED_TO_CITY = 32;
    private static final int ORIGIN_CHANGED_TO_COUNTRY = 64;


    /**
     * Compare 2 Search object and return flags indicating what was changed
     */
    private static int getChangeFlags(Search search, Search nextSearch) {
        // Remember changes to search (for messaging)
        int changeFlags = 0x00;

        // sanity check
        if (nextSearch == null || search == null || nextSearch.getTo() == null
                || search.getTo() == null) {
            return changeFlags;
        }

        if (search.getTo().nodeType != nextSearch.getTo().nodeType) {
            if (nextSearch.getTo().nodeType == 12) {
                changeFlags |= DESTINATION_CHANGED_TO_CITY;
            } else if (nextSearch.getTo().nodeType == 15) {
                changeFlags |= DESTINATION_CHANGED_TO_COUNTRY;
            } else if (nextSearch.getTo().nodeType == 17) {
                changeFlags |= DESTINATION_CHANGED_TO_EVERYWHERE;
            }
        }

        // Any change of the date window sets this flag, whatever the new window is.
        if (search.getDepartureDate().getWindow() != nextSearch.getDepartureDate().getWindow()) {
            changeFlags |= DATE_CHANGED_TO_ANY;
        }

        // Set only when direct-only flights were turned off, not when turned on.
        if (search.isShowDirectFlightsOnly() && !nextSearch.isShowDirectFlightsOnly()) {
            changeFlags |= DIRECT_ONLY_DISABLED;
        }

        // Unlike the destination check, there is no origin flag for node type 17.
        if (search.getFrom().nodeType != nextSearch.getFrom().nodeType) {
            if (nextSearch.getFrom().nodeType == 12) {
                changeFlags |= ORIGIN_CHANGED_TO_CITY;
            } else if (nextSearch.getFrom().nodeType == 15) {
                changeFlags |= ORIGIN_CHANGED_TO_COUNTRY;
            }
        }

        return changeFlags;
    }

    /**
     * Create a PendingIntent that will launch the widget configuration activity
     */
    private static PendingIntent createConfigureIntent(Context context, int appWidgetId, int requestCode, Search search, AbstractResultItemFilter filter, boolean isLocationTracking) {
        Intent configIntent = new Intent(context, WidgetConfigurationActivity.class);
        configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The search is copied so the configuration screen edits a copy, not the widget's search.
        configIntent.putExtra("EXTRA_APP_WIDGET_SEARCH", (search != null) ? search.copy() : search);
        configIntent.putExtra("EXTRA_APP_WIDGET_FILTER", filter);
        configIntent.putExtra("EXTRA_APP_WIDGET_LOCATION_TRACKING", isLocationTracking);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this code, so the new search
        // and filter extras are the ones delivered.
        configIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent configurePendingIntent = PendingIntent.getActivity(context, requestCode, configIntent
                , PendingIntent.FLAG_CANCEL_CURRENT);
        return configurePendingIntent;
    }

    /**
     * Create an intent for refreshing
     */
    private static PendingIntent createRefreshIntent(Context context, int appWidgetId, int requestCode) {
        // Sent as a broadcast to the widget provider; the log flag true makes a refresh from the
        // user report analytics.
        Intent refreshIntent = new Intent(context, SkyscannerAppWidgetProvider.class);
        refreshIntent.setAction("ACTION_APP_WIDGET_REFRESH");
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        refreshIntent.putExtra("EXTRA_APP_WIDGET_LOG_FLURRY", true);
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, requestCode, refreshIntent, 0);
        return refreshPendingIntent;
    }

    /**
     * Create an intent for clearing filter (setting filter null)
     */
    private static PendingIntent createClearFoltersIntent(Context context, int appWidgetId, int requestCode) {
        // A broadcast to the provider; it carries only the widget id.
        Intent refreshIntent = new Intent(context, SkyscannerAppWidgetProvider.class);
        refreshIntent.setAction("ACTION_APP_WIDGET_CLEAR_FILTERS");
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, requestCode, refreshIntent, 0);
        return refreshPendingIntent;
    }

    /**
     * Create a PendingIntent that opens the search screen and executes the given search
     */
    private static PendingIntent createSearchIntent(Context context, int requestCode, Search search, boolean isResultTrigger) {

        // work on a copy of the search
        final Search copiedSearch = search.copyAsNew();

        final Intent startActivityIntent = new Intent(context, RealSearchActivity.class);
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityIntent.putExtra("EXTRA_SEARCH_PARAMETERS",
                copiedSearch);

        // build intent and put search params
        final Intent searchIntent = new Intent(context, ExecuteSearchActivity.class);
        searchIntent.setAction("ACTION_EXECUTE_SEARCH");
        searchIntent.putExtra("EXTRA_SEARCH_PARAMETERS",
                copiedSearch);

        if (isResultTrigger) {
            searchIntent.putExtra("EXTRA_TRIGGERED_FROM_WIDGET_RESULT", true);
        } else {
            searchIntent.putExtra("EXTRA_TRIGGERED_FROM_WIDGET_SEARCH", true);
        }

        searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The stack puts RealSearchActivity under ExecuteSearchActivity, so leaving the search
        // execution returns to the search screen.
        return TaskStackBuilder.from(context)
                .addNextIntent(startActivityIntent)
                .addNextIntent(searchIntent)
                .getPendingIntent(requestCode, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void setViewsVisibility(final RemoteViews views, final int[] viewIds, final int visibility) {
        for (int id : viewIds) {
            views.setViewVisibility(id, visibility);
        }
    }

    /**
     * Builds a Fallback Search step by step for the given fallback level.
     * Returns null when no further fallback is available.
     */
    static Search buildFallbackSearch(Search search, int pageSize) {
        int logicalPageNumber = 0;
        Search nextSearch = search.copy();
        Place destination = nextSearch.getTo();

        // This step counts only when the destination has a parent that can be found.
        if (destination.nodeType == 11 && destination.parentId != 0) {
            Place parentDestination = Place.findByOid(destination.parentId);
            if (parentDestination != null) {
                if (pageSize == ++logicalPageNumber) {
                    nextSearch.setTo(parentDestination);
                    return nextSearch;
                }
            }
        }

        // Node type 11 reaches this step too; its level number depends on whether the parent step
        // above counted.
        if (destination.nodeType == 12 || destination.nodeType == 11) {
            if (pageSize == ++logicalPageNumber) {
                nextSearch.setTo(Place.findByOid(destination.countryId));
                return nextSearch;
            }
        }


        if (nextSearch.getDepartureDate().getWindow() != FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
            if (pageSize == ++logicalPageNumber) {
                setDatesToAnytime(nextSearch);
                return nextSearch;
            }
        }

        if (nextSearch.isShowDirectFlightsOnly()) {
            if (pageSize == ++logicalPageNumber) {
                nextSearch.setShowDirectFlightsOnly(false);
                return nextSearch;
            }
        }

        // Node type 15 destinations move to Place.getCurrent(); other node types skip this step.
        if (destination.nodeType == 15) {
            if (pageSize == ++logicalPageNumber) {
                nextSearch.setTo(Place.getCurrent());
                return nextSearch;
            }
        }

        // Origin steps come after all destination, date and direct-only steps, so they are reached
        // only when few of those apply.
        Place origin = nextSearch.getFrom();
        if (origin.nodeType == 11 && origin.parentId != 0) {
            Place parent = Place.findByOid(origin.parentId);
            if (parent != null) {
                if (pageSize == ++logicalPageNumber) {
                    nextSearch.setFrom(parent);
                    return nextSearch;
                }
            }
        }

        if (origin.nodeType == 12 || origin.nodeType == 11) {
            if (pageSize == ++logicalPageNumber) {
                nextSearch.setFrom(Place.findByOid(origin.countryId));
                return nextSearch;
            }
        }

        // Null once the level is past the last step that applies; performSearch() then shows the
        // change-search message.
        return null;
    }
}
