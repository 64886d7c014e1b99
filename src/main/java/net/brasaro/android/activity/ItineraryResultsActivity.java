/*
 * Shows a search's itineraries for one day in a list and keeps them in step with a bound search
 * engine. The search and its execution metadata come from the launching intent and, after
 * recreation, from the saved state. Once the service connection hands over the engine, the
 * activity joins that execution or starts a new one. onResults then feeds each result into
 * resultHolder on the UI thread, and showResults filters, sorts and lists it. Filter changes from
 * the filter screen, the sort dialog and the hidden-results row all pass through applyFilter,
 * which updates the search, the holder and the engine together. The engine is held only from the
 * connection callback until onStop, so every use of it checks for null.
 */
package net.brasaro.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.brasaro.android.AppServices;
import net.brasaro.android.R;
import net.brasaro.android.activity.filter.TabbedFilterActivity;
import net.brasaro.android.activity.journey.JourneyResultActivity;
import net.brasaro.android.ads.AdChainBuilder;
import net.brasaro.android.ads.AdSlotController;
import net.brasaro.android.ads.AdSlotControllerFactory;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.analytics.BrowseViewEvents;
import net.brasaro.android.analytics.DayViewEventsRegister;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Action1;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.api.searchresults.filters.ItinerariesSearchResultsFilter;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.SearchResultsSummary;
import net.brasaro.android.ui.dialog.NoSearchResultsDialog;
import net.brasaro.android.utility.ToastNotifier;

import unnamed.ActivityViews;
import unnamed.AnalyticsTrackingListener;
import unnamed.AppInstanceHolder;
import unnamed.IntentWrapper;
import unnamed.ItineraryAdapter;
import unnamed.MultiWindowManager;
import unnamed.RefreshListener;
import unnamed.SavedItineraryRestorer;
import unnamed.SearchUpdatedEvent;
import unnamed.ServerErrorDialogMapper;
import unnamed.ServerErrorDialogProvider;
import unnamed.WatchedAnalytics;

/**
 * The day's itineraries for a search, with filters, ads and the way on to one itinerary.
 */
public class ItineraryResultsActivity extends SkyscannerFragmentActivity implements SearchResultListener,
                                                                                    SkyscannerServiceConnection.Callback {
    /**
     * Placement used both for the ad eligibility check and for every slot AdSlotFactory builds;
     * the factory ignores the user context it is handed and uses this instead.
     */
    static final UserContext adPlacement = UserContext.DayView;
    /**
     * onActivityResult accepts a filter only for this code; the journey screen is started with 1.
     */
    private static final int FILTER_REQUEST_CODE = 2;
    private static final String STATE_FILTER = "ITINERARY_STATE_FILTER";
    /**
     * The result is saved so a recreated screen can redraw its list at once, without waiting for
     * the engine to deliver again.
     */
    private static final String STATE_SEARCH_RESULT = "STATE_SEARCH_RESULT";

    /**
     * Taken from the intent, or a default when absent. Its filter is the one this screen edits and
     * hands back on back press.
     */
    Search search;
    /**
     * Identifies the running execution by its UUID. It stays null until it is passed in, restored
     * or started in onEntryChanged, and it gates opening the filters, rebinding in onResume and
     * unbinding in onStop.
     */
    SearchEngine.SearchExecutionMetaData itineraryExecutionMetaData;
    ItineraryAdapter itineraries;
    /**
     * Holds the latest result and the current filter, and yields the filtered, sorted itineraries
     * and the count the filter hides.
     */
    final ItinerariesSearchResultsFilter resultHolder = new ItinerariesSearchResultsFilter();
    /**
     * Built in onLoadState; binds this activity to the engine for a given execution, if an engine
     * is connected.
     */
    ResultsListener resultsListener;
    private SearchEngine searchEngine;
    private SkyscannerServiceConnection serviceConnection;
    private ItineraryAdController adController;
    private ServerErrorDialogMapper errorHandler;
    private TextView emptyView;
    /**
     * True outside the span from onResume to onPause. ResultsRefresher and the dialog scheduling
     * in onResults skip their work while it is set.
     */
    private boolean inactive = true;

    /**
     * Callback used to rebind this activity to an execution when its results should be delivered
     * again.
     */
    interface ResultsListener {
        void onResultsUpdated(UUID executionUuid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onDialogResult(new ServerErrorDialogProvider(this));
        // Turns a server error reason into the matching dialog; used by onError.
        errorHandler = new ServerErrorDialogMapper(getDialogs());
        // Reports a day view each time the activity starts.
        getLifecycleDispatcher().addListener(new DayViewTracker(this, this));
        ActivityViews views = new ActivityViews(this, R.layout.activity_itinerary_results);
        getLifecycleDispatcher().register(views);
        AppServices.bindActivityComponents(this, views, new ToastNotifier(this), WatchedAnalytics.getInstance());
        // Added before super.onCreate: the slot is built when the views are loaded there.
        adController = new ItineraryAdController(new SearchSupplier(this), this,
                (Boolean) new AdsDisabledCheck(this).call(), new AdSlotFactory(this));
        getLifecycleDispatcher().addListener(adController);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate. The restorer gets suppliers rather than values, so it
        // reads resultHolder and the adapter as they are when it runs, and the adapter exists only
        // after loadActivityViews.
        getLifecycleDispatcher().addListener(new SavedItineraryRestorer(new IntentWrapper(getIntent()),
                new ResultHolderSupplier(this), new ItinerariesSupplier(this)));
    }

    @Override
    protected void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        Intent intent = getIntent();
        search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        itineraryExecutionMetaData = (SearchEngine.SearchExecutionMetaData) intent.getSerializableExtra("EXTRA_SEARCH_EXECUTION_METADATA");
        // A missing search is replaced by a default so later code never sees null, and the search
        // is aborted.
        if (search == null) {
            search = Search.createDefault();
            AbortSearchHelper.abortSearch(this);
        }
        // Restored state overrides the intent: saved metadata and a saved filter replace the
        // intent's only when non-null, while the saved result is always copied into the holder.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("EXTRA_SEARCH_EXECUTION_METADATA") != null) {
                itineraryExecutionMetaData = (SearchEngine.SearchExecutionMetaData) savedInstanceState.getSerializable("EXTRA_SEARCH_EXECUTION_METADATA");
            }
            if (savedInstanceState.getSerializable(STATE_FILTER) != null) {
                search.setFilter((Filter) savedInstanceState.getSerializable(STATE_FILTER));
            }
            resultHolder.setSearchResult((ItinerariesSearchResult) savedInstanceState.getSerializable(STATE_SEARCH_RESULT));
        }
        // The holder's filter must match the search's filter before any showResults call draws the
        // list.
        resultHolder.setFilter(search.getFilter());
        resultsListener = new ResultsListener() {
            @Override
            public void onResultsUpdated(UUID executionUuid) {
                // The engine is null before the connection callback and after onStop; the
                // rebinding is then skipped.
                if (searchEngine != null) {
                    searchEngine.bindListener(executionUuid, ItineraryResultsActivity.this);
                }
            }
        };
        // Created here and bound in onStart, so the engine arrives only after the activity has
        // started.
        serviceConnection = new SkyscannerServiceConnection(this);
    }

    @Override
    protected void loadActivityViews() {
        super.loadActivityViews();
        // Starts with no itineraries; showResults fills it.
        itineraries = new ItineraryAdapter(this, null);
        ListView listView = (ListView) findViewById(android.R.id.list);
        emptyView = (TextView) findViewById(R.id.itinerary_results_empty);
        // The empty view shows whenever the adapter has no rows; onError writes the error title
        // into it.
        listView.setEmptyView(emptyView);
        ((SearchResultsSummary) findViewById(R.id.itinerary_results_summary)).setSearch(search);
        listView.setAdapter(itineraries);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hidden results row clears the filters; an itinerary row opens that itinerary.
                if (!itineraries.clickHiddenResults(position) && searchEngine != null) {
                    // Runs only with an engine connected, so taps made before the connection
                    // callback open nothing.
                    new JourneySearchLauncher(ItineraryResultsActivity.this, position).call(searchEngine);
                }
            }
        });
        findViewById(R.id.itinerary_results_filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilters();
            }
        });
        findViewById(R.id.itinerary_results_sort_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortModes();
            }
        });
        // Draws a result restored from the saved state right away.
        if (resultHolder.hasSearchResult()) {
            showResults();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        serviceConnection.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the refresh, since ResultsRefresher does nothing while the activity is
        // inactive.
        inactive = false;
        new ResultsRefresher(this).onRefresh();
        if (itineraryExecutionMetaData != null) {
            // Rescheduled on every resume because onPause cancels it.
            AppInstanceHolder.getInstance().scheduleDialog(this, itineraryExecutionMetaData.getExecutionUuid());
        }
    }

    @Override
    protected void onPause() {
        inactive = true;
        AppInstanceHolder.getInstance().cancelDialog();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The listener is removed while the engine is still held, then the reference is dropped so
        // later clicks and refreshes skip the engine.
        if (searchEngine != null && itineraryExecutionMetaData != null) {
            searchEngine.unbindListener(itineraryExecutionMetaData.getExecutionUuid(), this);
        }
        serviceConnection.unbind(this);
        searchEngine = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null; onLoadState only restores non-null metadata.
        outState.putSerializable("EXTRA_SEARCH_EXECUTION_METADATA", itineraryExecutionMetaData);
        outState.putSerializable(STATE_FILTER, search.getFilter());
        outState.putSerializable(STATE_SEARCH_RESULT, resultHolder.getSearchResult());
    }

    final boolean isInactive() {
        return inactive;
    }

    /**
     * Also reached through ClearFiltersClick from the hidden-results row; it replaces the filter
     * with a freshly built one.
     */
    public void onClickClearFilters(View view) {
        applyFilter(new Filter());
    }

    private void openFilters() {
        // Needs both a result, whose metadata supplies the carrier image base URL, and an
        // execution for the filter screen.
        if (!resultHolder.hasSearchResult() || itineraryExecutionMetaData == null) {
            return;
        }
        Intent intent = new Intent(this, TabbedFilterActivity.class);
        intent.putExtra("EXTRA_FILTER", search.getFilter());
        intent.putExtra("EXTRA_SEARCH_RESULT", resultHolder.getSearchResult());
        intent.putExtra("EXTRA_SEARCH_PARAMETERS", search);
        intent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", itineraryExecutionMetaData);
        intent.putExtra("EXTRA_CARRIER_IMAGE_BASE_URL", resultHolder.getSearchResult().getMetadata().getCarrierImageBaseUrl());
        startActivityForResult(intent, FILTER_REQUEST_CODE);
    }

    /** The sort modes of the results' comparator (Filter.getOrderBy), the return leg's for return trips only. */
    private void showSortModes() {
        // The array index is the sort mode value: 0 price, 1 and 2 outbound take-off and landing,
        // 3 and 4 return take-off and landing, 5 airline, 6 duration.
        int[] names = {R.string.orderbyrefines_price, R.string.orderbyrefines_takeoff_time, R.string.orderbyrefines_landing_time,
                R.string.orderbyrefines_takeoff_time, R.string.orderbyrefines_landing_time, R.string.refineresults_airline,
                R.string.refineresults_duration};
        final List<Integer> modes = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        for (int mode = 0; mode < names.length; mode++) {
            // One-way trips drop modes 3 and 4, so list positions and modes diverge. For example,
            // a one-way list holds modes 0, 1, 2, 5 and 6, and picking position 3 sets mode 5;
            // modes maps each position back to its mode.
            if (search.isReturnTrip() || mode < 3 || mode > 4) {
                // Leg prefix: modes 1 and 2 take the outbound label, 3 and 4 the return label, and
                // 0, 5 and 6 none.
                String leg = mode == 0 || mode > 4 ? "" : getString(mode < 3 ? R.string.timesrefine_outbound : R.string.timesrefine_return) + ": ";
                modes.add(mode);
                labels.add(leg + getString(names[mode]));
            }
        }
        new AlertDialog.Builder(this).setTitle(R.string.refineresults_orderBy)
                .setSingleChoiceItems(labels.toArray(new String[labels.size()]), modes.indexOf(search.getFilter().getOrderBy()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                DayViewEventsRegister.trackSortClick(DayViewEventsRegister.SortClickSource.Menu, modes.get(which));
                                // Copies the current filter so only the sort order changes, and
                                // the copy goes through applyFilter like any other filter change.
                                Filter filter = new Filter(search.getFilter());
                                filter.setOrderBy(modes.get(which));
                                applyFilter(filter);
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen, or one that returned no data, leaves the filter as it was.
        if (requestCode == FILTER_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            applyFilter((Filter) data.getSerializableExtra("EXTRA_FILTER"));
        }
    }

    private void applyFilter(Filter filter) {
        // A missing EXTRA_FILTER extra arrives here as null and is ignored.
        if (filter == null) {
            return;
        }
        search.setFilter(filter);
        resultHolder.setFilter(filter);
        // The engine is also told, so its execution filters its own results; without a connection
        // only the local list changes.
        if (searchEngine != null && itineraryExecutionMetaData != null) {
            searchEngine.applyFilter(itineraryExecutionMetaData.getExecutionUuid(), filter);
        }
        showResults();
    }

    private void showResults() {
        // Filter first, then sort, then hand the list to the adapter; the hidden-results row is
        // appended only when the filter excludes at least one itinerary.
        resultHolder.applyFilter();
        resultHolder.sortItineraries();
        itineraries.setItineraries(resultHolder.getFilteredItineraries());
        if (resultHolder.getHiddenItinerariesCount() > 0) {
            itineraries.addHiddenResults(resultHolder.getHiddenItinerariesCount(), new ClearFiltersClick(this));
        }
        // The ad slot shows only while the adapter has rows.
        adController.setAdVisible(itineraries.getCount() > 0);
    }

    @Override
    public void onBackPressed() {
        // The caller (route browse) applies the filter chosen here to its own search.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_RESULT_FILTER", search.getFilter());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public final void onEntryChanged(SearchEngineProvider provider) {
        // Called by the service connection once it is bound.
        searchEngine = provider.getSearchEngine();
        // Started searches are joined; a search passed without its execution is started here.
        if (itineraryExecutionMetaData == null
                || !searchEngine.bindListener(itineraryExecutionMetaData.getExecutionUuid(), this)) {
            // The new metadata replaces the old, so later unbinding, filtering and journey
            // launches use the started execution.
            itineraryExecutionMetaData = searchEngine.startSearch(search, this);
        }
    }

    @Override
    public final boolean canHandle(Class clazz) {
        // Limits delivery to itinerary results, which is what makes the cast in onResults hold.
        return clazz == ItinerariesSearchResult.class;
    }

    @Override
    public final void onResults(SearchResult result, final SearchEngine.SearchExecutionMetaData metaData) {
        final ItinerariesSearchResult itinerariesResult = (ItinerariesSearchResult) result;
        Filter filter = search.getFilter();
        // A duration limit below the shortest itinerary would hide every result, so it is reset.
        if (filter.getDuration() != -1 && itinerariesResult.getFilterStats() != null
                && filter.getDuration() < itinerariesResult.getFilterStats().getMinDuration()) {
            filter = new Filter(filter);
            filter.setDuration(-1);
            search.setFilter(filter);
            // Posted to the UI thread, as all UI work from this callback is.
            runOnUiThread(new DurationResetToast(this));
        }
        // Captured as final so the UI-thread runnable sees the filter after any reset.
        final Filter current = filter;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultHolder.setSearchResult(itinerariesResult);
                resultHolder.setFilter(current);
                // Before the views are loaded the adapter is null; the holder is still updated,
                // and loadActivityViews draws it later.
                if (itineraries != null) {
                    showResults();
                }
                // The no-results dialog shows only once the search has finished with zero
                // itineraries, not while results are still pending.
                if (!itinerariesResult.isMoreResultsPending() && itinerariesResult.getItineraryCount() == 0) {
                    getDialogs().show(NoSearchResultsDialog.dialogTag);
                }
                // The search engine stores the results' expiry once they are complete; the prompt is timed from it.
                if (!itinerariesResult.isMoreResultsPending() && !inactive) {
                    // Scheduled only while the activity is active; otherwise onResume schedules
                    // it.
                    AppInstanceHolder.getInstance().scheduleDialog(ItineraryResultsActivity.this, metaData.getExecutionUuid());
                }
            }
        });
    }

    @Override
    public final void onError(final ServerRequestException exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The empty view keeps showing the error title after the dialog is closed, until
                // rows arrive.
                emptyView.setText(R.string.search_error_title);
                errorHandler.showDialogFor(exception.getReason());
            }
        });
    }

    /**
     * Reads the search at each start, so the tracked search reflects any filter changes made since
     * the last start.
     */
    private static final class DayViewTracker extends AnalyticsTrackingListener
    {
        final ItineraryResultsActivity screen;
        
        DayViewTracker(final ItineraryResultsActivity screen, final Activity activity) {
            super(activity);
            this.screen = screen;
        }
        
        @Override
        public final void onStart() {
            super.onStart();
            BrowseViewEvents.trackDayView(this.screen.search);
        }
    }

    /**
     * Click action for the hidden-results row that showResults appends.
     */
    private static final class ClearFiltersClick implements View.OnClickListener
    {
        final ItineraryResultsActivity activity;
        
        ClearFiltersClick(final ItineraryResultsActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onClick(final View view) {
            this.activity.onClickClearFilters(view);
        }
    }

    /**
     * Receives the connected engine as its argument, starts a journey search for the tapped
     * itinerary, and opens the journey screen with both executions.
     */
    private static final class JourneySearchLauncher implements Action1
    {
        final ItineraryResultsActivity activity;
        final int position;
        
        JourneySearchLauncher(final ItineraryResultsActivity activity, final int position) {
            this.activity = activity;
            this.position = position;
        }
        
        @Override
        public final void call(final Object o) {
            final SearchEngine searchEngine = (SearchEngine)o;
            // The adapter position maps straight to an itinerary; the hidden-results row never
            // reaches here, because the click handler consumes it first.
            final Itinerary itinerary = this.activity.itineraries.getItinerary(this.position);
            final SearchResultMetadata metadata = this.activity.resultHolder.getSearchResult().getMetadata();
            // Stamps the current search, including its filter, onto the result metadata before the
            // journey search uses it.
            metadata.setSearch(this.activity.search);
            final SearchEngine.SearchExecutionMetaData searchJourney = searchEngine.searchJourney(itinerary, metadata, null);
            final Intent intent = new Intent(this.activity, JourneyResultActivity.class);
            intent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", searchJourney);
            intent.putExtra("EXTRA_ITINERARY_SEARCH_EXECUTION_METADATA", this.activity.itineraryExecutionMetaData);
            intent.putExtra("EXTRA_ITINERARY", itinerary);
            intent.putExtra("EXTRA_SEARCH_PARAMETERS", this.activity.search);
            intent.putExtra("EXTRA_SEARCH_RESULT_METADATA", metadata);
            MultiWindowManager.getInstance().addIntent(intent);
            // Posts the search update only after the journey screen has been launched.
            this.activity.startActivityForResult(intent, 1);
            AppServices.getEventBus().post(new SearchUpdatedEvent(this.activity.search), SearchUpdatedEvent.class);
        }
    }

    private static final class DurationResetToast implements Runnable
    {
        final ItineraryResultsActivity activity;
        
        DurationResetToast(final ItineraryResultsActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void run() {
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.activity, R.string.refineresults_duration_filter_reset, 1).show();
        }
    }

    /**
     * Rebinds to the current execution, unless the activity is inactive or has no listener or
     * execution yet.
     */
    private static final class ResultsRefresher implements RefreshListener
    {
        final ItineraryResultsActivity activity;
        
        ResultsRefresher(final ItineraryResultsActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onRefresh() {
            if (!this.activity.isInactive() && this.activity.resultsListener != null && this.activity.itineraryExecutionMetaData != null) {
                this.activity.resultsListener.onResultsUpdated(this.activity.itineraryExecutionMetaData.getExecutionUuid());
            }
        }
    }

    /**
     * Yields Boolean true when no ad is eligible for this placement; onCreate evaluates it once.
     */
    private static final class AdsDisabledCheck implements Func0
    {
        final ItineraryResultsActivity activity;
        
        AdsDisabledCheck(final ItineraryResultsActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final Object call() {
            return !AdsManager.getAdsConfig().isAnyEligible(this.activity, ItineraryResultsActivity.adPlacement);
        }
    }

    /**
     * Returns the adapter as it is at call time, which is null before loadActivityViews.
     */
    private static final class ItinerariesSupplier implements Func0
    {
        final ItineraryResultsActivity activity;
        
        ItinerariesSupplier(final ItineraryResultsActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final Object call() {
            return this.activity.itineraries;
        }
    }

    /**
     * Returns the holder, which is final, so every call yields the same object.
     */
    private static final class ResultHolderSupplier implements Func0
    {
        final ItineraryResultsActivity activity;
        
        ResultHolderSupplier(final ItineraryResultsActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final Object call() {
            return this.activity.resultHolder;
        }
    }

    /**
     * Returns the field at call time, so a search replaced in onLoadState is the one the ad
     * controller sees.
     */
    private static final class SearchSupplier implements Func0
    {
        final ItineraryResultsActivity activity;
        
        SearchSupplier(final ItineraryResultsActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final Object call() {
            return this.activity.search;
        }
    }

    /**
     * Casts the given view to a ViewStub and always uses adPlacement, whatever user context is
     * passed.
     */
    private static final class AdSlotFactory implements AdSlotControllerFactory
    {
        final ItineraryResultsActivity screen;
        
        AdSlotFactory(final ItineraryResultsActivity screen) {
            this.screen = screen;
        }
        
        @Override
        public final AdSlotController createController(final Activity activity, final View view, final UserContext userContext, final AdChainBuilder chainBuilder) {
            return new AdSlotController(activity, (ViewStub)view, ItineraryResultsActivity.adPlacement, chainBuilder);
        }
    }
}
