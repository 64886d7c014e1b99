/*
 * Shows a month browse of prices per day. It reads the Search and any running execution from the
 * intent, and saved state overrides the execution. On start it binds to the search service, then
 * reattaches to that execution or starts a fresh one. Calendar results fill the outbound timeline,
 * plus the inbound one for return trips. Picking dates updates the search and the summary bar. The
 * search button starts a day search in the itinerary results screen. A filter that screen returns
 * replaces the current search's filter and is handed back on back press.
 */
package net.brasaro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Date;

import net.brasaro.android.R;
import net.brasaro.android.analytics.BrowseViewEvents;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.searchresults.CalendarBrowseSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.timeline.Timeline;
import net.brasaro.android.ui.timeline.TimelineSummaryBar;

import unnamed.AnalyticsTrackingListener;
import unnamed.MultiWindowManager;
import unnamed.ServerErrorDialogMapper;
import unnamed.ServerErrorDialogProvider;

/**
 * Month browse: prices per day on an outbound timeline (and an inbound one for return trips);
 * picking the dates opens the day's itineraries.
 */
public class CalendarBrowseActivity extends SkyscannerFragmentActivity implements SearchResultListener,
                                                                                  SkyscannerServiceConnection.Callback,
                                                                                  Timeline.TimelineListener {
    /**
     * Lets onActivityResult tell the itinerary screen's reply apart from other results.
     */
    private static final int BROWSE_SEARCH_CODE = 999;

    private Search search;
    /**
     * Names the running browse search so this screen can rebind to it after a stop or a
     * recreation. It is saved in onSaveInstanceState.
     */
    private SearchEngine.SearchExecutionMetaData executionMetaData;
    /**
     * Null until the first result arrives, and it is passed to the timelines as is.
     */
    private CalendarBrowseSearchResult calendarResult;
    /**
     * Set when the service connection reports an engine, and cleared in onStop.
     */
    private SearchEngine searchEngine;
    private SkyscannerServiceConnection serviceConnection;
    private Timeline outboundTimeline;
    private Timeline inboundTimeline;
    private TimelineSummaryBar summaryBar;
    private ServerErrorDialogMapper errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onDialogResult(new ServerErrorDialogProvider(this));
        errorHandler = new ServerErrorDialogMapper(getDialogs());
        getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this) {
            @Override
            public final void onStart() {
                super.onStart();
                // Reads the search field when the start happens, so it tracks whatever search is
                // current at that time.
                BrowseViewEvents.trackMonthView(search);
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        Intent intent = getIntent();
        search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        executionMetaData = (SearchEngine.SearchExecutionMetaData) intent.getSerializableExtra("EXTRA_SEARCH_EXECUTION_METADATA");
        // With no search in the intent, a default one is put in place so the views can be built,
        // and the helper aborts the screen.
        if (search == null) {
            search = Search.createDefault();
            AbortSearchHelper.abortSearch(this);
        }
        // Saved metadata wins over the intent's copy, because onEntryChanged may have replaced it
        // with a fresh execution.
        if (savedInstanceState != null && savedInstanceState.getSerializable("EXTRA_SEARCH_EXECUTION_METADATA") != null) {
            executionMetaData = (SearchEngine.SearchExecutionMetaData) savedInstanceState.getSerializable("EXTRA_SEARCH_EXECUTION_METADATA");
        }
        serviceConnection = new SkyscannerServiceConnection(this);
    }

    @Override
    protected void loadActivityViews() {
        setContentView(R.layout.activity_calendar_browse);
        super.loadActivityViews();
        summaryBar = (TimelineSummaryBar) findViewById(R.id.calendar_browse_summary);
        summaryBar.setSearchCriteria(search);
        // No price is shown until a date is picked on a timeline.
        summaryBar.setPriceUnknown(true);
        outboundTimeline = (Timeline) findViewById(R.id.calendar_browse_outbound);
        outboundTimeline.setOnVisibleRangeChangedListener(this);
        inboundTimeline = (Timeline) findViewById(R.id.calendar_browse_inbound);
        // For one-way trips the inbound timeline is hidden and never gets the listener, so month
        // and date callbacks come only from the outbound one.
        if (search.isReturnTrip()) {
            inboundTimeline.setType(1);
            inboundTimeline.setOnVisibleRangeChangedListener(this);
        } else {
            inboundTimeline.setVisibility(View.GONE);
        }
        findViewById(R.id.calendar_browse_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDay();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding leads to onEntryChanged, which supplies the engine and reattaches to the search
        // or starts one.
        serviceConnection.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches this screen from the execution while stopped. The metadata is kept so the next
        // onEntryChanged can rebind to it.
        if (searchEngine != null && executionMetaData != null) {
            searchEngine.unbindListener(executionMetaData.getExecutionUuid(), this);
        }
        serviceConnection.unbind(this);
        // With no engine, month changes and the day search skip their engine calls until the next
        // bind.
        searchEngine = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("EXTRA_SEARCH_EXECUTION_METADATA", executionMetaData);
    }

    @Override
    public void onVisibleMonthChanged(Timeline timeline, int monthOffset) {
        // A month scrolled into view is priced by the running search, as the first month was.
        if (searchEngine != null && executionMetaData != null) {
            // Any timeline other than the outbound one is treated as the inbound leg.
            searchEngine.updateJourneyLeg(executionMetaData.getExecutionUuid(),
                    timeline == outboundTimeline ? Search.JourneyLeg.Outbound : Search.JourneyLeg.Inbound, monthOffset);
        }
    }

    @Override
    public void onDateSelected(Timeline timeline, Date date) {
        if (timeline == outboundTimeline) {
            search.setDepartureDate(new FlexibleDateSkyscanner(date));
        } else {
            search.setReturnDate(new FlexibleDateSkyscanner(date));
        }
        summaryBar.setSearchCriteria(search);
        // The bar shows the selected price of the timeline just touched, so on a return trip it
        // reflects the last leg picked.
        summaryBar.setPriceUnknown(!timeline.hasSelection());
        if (timeline.hasSelection()) {
            summaryBar.setPrice(timeline.getSelectedPrice());
        }
        updatePrices();
    }

    private void openDay() {
        // Both legs need a chosen day before the day's itineraries can be searched.
        if (!outboundTimeline.hasSelection() || (search.isReturnTrip() && !inboundTimeline.hasSelection())) {
            return;
        }
        // The day search is a copy that keeps the session, so the browse search itself is left
        // unchanged.
        Search daySearch = search.copyKeepingSession();
        Intent intent = new Intent(this, ItineraryResultsActivity.class);
        intent.putExtra("EXTRA_SEARCH_PARAMETERS", daySearch);
        if (searchEngine != null) {
            // Without an engine the results screen gets only the parameters and no execution
            // metadata. The search here is started without a listener.
            intent.putExtra("EXTRA_SEARCH_EXECUTION_METADATA", searchEngine.startSearchFresh(daySearch, null));
        }
        MultiWindowManager.getInstance().addIntent(intent);
        startActivityForResult(intent, BROWSE_SEARCH_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BROWSE_SEARCH_CODE && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("EXTRA_RESULT_FILTER") != null) {
            // The returned filter goes on a fresh copy of the search instead of the current
            // instance.
            search = search.copyKeepingSession();
            search.setFilter((Filter) data.getSerializableExtra("EXTRA_RESULT_FILTER"));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Back hands the current filter to the caller with RESULT_OK, even when the filter is
        // null.
        intent.putExtra("EXTRA_RESULT_FILTER", search.getFilter());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void updatePrices() {
        // calendarResult may still be null here, for example when a date is picked before any
        // results arrive.
        outboundTimeline.updatePrices(calendarResult, outboundTimeline.getSelectedDate(), 0);
        if (search.isReturnTrip()) {
            inboundTimeline.updatePrices(calendarResult, inboundTimeline.getSelectedDate(), 0);
        }
    }

    @Override
    public final void onEntryChanged(SearchEngineProvider provider) {
        searchEngine = provider.getSearchEngine();
        // Starts a fresh search when there is no earlier execution or when rebinding to it fails.
        // The new metadata replaces the old one and is what gets saved.
        if (executionMetaData == null || !searchEngine.bindListener(executionMetaData.getExecutionUuid(), this)) {
            executionMetaData = searchEngine.startSearchFresh(search, this);
        }
    }

    @Override
    public final boolean canHandle(Class clazz) {
        return clazz == CalendarBrowseSearchResult.class;
    }

    @Override
    public final void onResults(final SearchResult result, SearchEngine.SearchExecutionMetaData metaData) {
        // Timelines and the bar are views, so the result is applied on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast holds because canHandle accepts only calendar browse results.
                calendarResult = (CalendarBrowseSearchResult) result;
                outboundTimeline.setDataDownloadingSpinnerVisibility(View.GONE);
                inboundTimeline.setDataDownloadingSpinnerVisibility(View.GONE);
                updatePrices();
            }
        });
    }

    @Override
    public final void onError(final ServerRequestException exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outboundTimeline.setDataDownloadingSpinnerVisibility(View.GONE);
                inboundTimeline.setDataDownloadingSpinnerVisibility(View.GONE);
                // After an error the bar shows no price, even if a date was already picked.
                summaryBar.setPriceUnknown(true);
                errorHandler.showDialogFor(exception.getReason());
            }
        });
    }
}
