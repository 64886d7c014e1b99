package net.brasaro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.brasaro.android.AppServices;
import net.brasaro.android.R;
import net.brasaro.android.activity.filter.TabbedFilterActivity;
import net.brasaro.android.analytics.DayViewEventsRegister;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.filters.ItinerariesSearchResultsFilter;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.SearchResultsSummary;
import net.brasaro.android.ui.dialog.NoSearchResultsDialog;
import net.brasaro.android.utility.ToastNotifier;

import unnamed.ActivityViews;
import unnamed.AppInstanceHolder;
import unnamed.IntentWrapper;
import unnamed.ItineraryAdapter;
import unnamed.SavedItineraryRestorer;
import unnamed.ServerErrorDialogMapper;
import unnamed.ServerErrorDialogProvider;
import unnamed.WatchedAnalytics;

/**
 * The day's itineraries for a search, with filters, ads and the way on to one itinerary.
 */
public class ItineraryResultsActivity extends SkyscannerFragmentActivity implements SearchResultListener,
                                                                                    SkyscannerServiceConnection.Callback {
    static final UserContext adPlacement = UserContext.DayView;
    private static final int FILTER_REQUEST_CODE = 2;
    private static final String STATE_FILTER = "ITINERARY_STATE_FILTER";
    private static final String STATE_SEARCH_RESULT = "STATE_SEARCH_RESULT";

    Search search;
    SearchEngine.SearchExecutionMetaData itineraryExecutionMetaData;
    ItineraryAdapter itineraries;
    final ItinerariesSearchResultsFilter resultHolder = new ItinerariesSearchResultsFilter();
    ResultsListener resultsListener;
    private SearchEngine searchEngine;
    private SkyscannerServiceConnection serviceConnection;
    private ItineraryAdController adController;
    private ServerErrorDialogMapper errorHandler;
    private TextView emptyView;
    private boolean inactive = true;

    interface ResultsListener {
        void onResultsUpdated(UUID executionUuid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onDialogResult(new ServerErrorDialogProvider(this));
        errorHandler = new ServerErrorDialogMapper(getDialogs());
        getLifecycleDispatcher().addListener(new ItineraryResultsActivity$2(this, this));
        ActivityViews views = new ActivityViews(this, R.layout.activity_itinerary_results);
        getLifecycleDispatcher().register(views);
        AppServices.bindActivityComponents(this, views, new ToastNotifier(this), WatchedAnalytics.getInstance());
        // Added before super.onCreate: the slot is built when the views are loaded there.
        adController = new ItineraryAdController(new ItineraryResultsActivity$18(this), this,
                (Boolean) new ItineraryResultsActivity$14(this).call(), new ItineraryResultsActivity$19(this));
        getLifecycleDispatcher().addListener(adController);
        super.onCreate(savedInstanceState);
        getLifecycleDispatcher().addListener(new SavedItineraryRestorer(new IntentWrapper(getIntent()),
                new ItineraryResultsActivity$17(this), new ItineraryResultsActivity$16(this)));
    }

    @Override
    protected void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        Intent intent = getIntent();
        search = (Search) intent.getSerializableExtra("EXTRA_SEARCH_PARAMETERS");
        itineraryExecutionMetaData = (SearchEngine.SearchExecutionMetaData) intent.getSerializableExtra("EXTRA_SEARCH_EXECUTION_METADATA");
        if (search == null) {
            search = Search.createDefault();
            AbortSearchHelper.abortSearch(this);
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("EXTRA_SEARCH_EXECUTION_METADATA") != null) {
                itineraryExecutionMetaData = (SearchEngine.SearchExecutionMetaData) savedInstanceState.getSerializable("EXTRA_SEARCH_EXECUTION_METADATA");
            }
            if (savedInstanceState.getSerializable(STATE_FILTER) != null) {
                search.setFilter((Filter) savedInstanceState.getSerializable(STATE_FILTER));
            }
            resultHolder.setSearchResult((ItinerariesSearchResult) savedInstanceState.getSerializable(STATE_SEARCH_RESULT));
        }
        resultHolder.setFilter(search.getFilter());
        resultsListener = new ResultsListener() {
            @Override
            public void onResultsUpdated(UUID executionUuid) {
                if (searchEngine != null) {
                    searchEngine.bindListener(executionUuid, ItineraryResultsActivity.this);
                }
            }
        };
        serviceConnection = new SkyscannerServiceConnection(this);
    }

    @Override
    protected void loadActivityViews() {
        super.loadActivityViews();
        itineraries = new ItineraryAdapter(this, null);
        ListView listView = (ListView) findViewById(android.R.id.list);
        emptyView = (TextView) findViewById(R.id.itinerary_results_empty);
        listView.setEmptyView(emptyView);
        ((SearchResultsSummary) findViewById(R.id.itinerary_results_summary)).setSearch(search);
        listView.setAdapter(itineraries);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The hidden results row clears the filters; an itinerary row opens that itinerary.
                if (!itineraries.clickHiddenResults(position) && searchEngine != null) {
                    new ItineraryResultsActivity$6(ItineraryResultsActivity.this, position).call(searchEngine);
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
        inactive = false;
        new ItineraryResultsActivity$13(this).onRefresh();
        if (itineraryExecutionMetaData != null) {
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
        if (searchEngine != null && itineraryExecutionMetaData != null) {
            searchEngine.unbindListener(itineraryExecutionMetaData.getExecutionUuid(), this);
        }
        serviceConnection.unbind(this);
        searchEngine = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("EXTRA_SEARCH_EXECUTION_METADATA", itineraryExecutionMetaData);
        outState.putSerializable(STATE_FILTER, search.getFilter());
        outState.putSerializable(STATE_SEARCH_RESULT, resultHolder.getSearchResult());
    }

    final boolean isInactive() {
        return inactive;
    }

    public void onClickClearFilters(View view) {
        applyFilter(new Filter());
    }

    private void openFilters() {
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
        int[] names = {R.string.orderbyrefines_price, R.string.orderbyrefines_takeoff_time, R.string.orderbyrefines_landing_time,
                R.string.orderbyrefines_takeoff_time, R.string.orderbyrefines_landing_time, R.string.refineresults_airline,
                R.string.refineresults_duration};
        final List<Integer> modes = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        for (int mode = 0; mode < names.length; mode++) {
            if (search.isReturnTrip() || mode < 3 || mode > 4) {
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
        if (requestCode == FILTER_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            applyFilter((Filter) data.getSerializableExtra("EXTRA_FILTER"));
        }
    }

    private void applyFilter(Filter filter) {
        if (filter == null) {
            return;
        }
        search.setFilter(filter);
        resultHolder.setFilter(filter);
        if (searchEngine != null && itineraryExecutionMetaData != null) {
            searchEngine.applyFilter(itineraryExecutionMetaData.getExecutionUuid(), filter);
        }
        showResults();
    }

    private void showResults() {
        resultHolder.applyFilter();
        resultHolder.sortItineraries();
        itineraries.setItineraries(resultHolder.getFilteredItineraries());
        if (resultHolder.getHiddenItinerariesCount() > 0) {
            itineraries.addHiddenResults(resultHolder.getHiddenItinerariesCount(), new ItineraryResultsActivity$4(this));
        }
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
        searchEngine = provider.getSearchEngine();
        // Started searches are joined; a search passed without its execution is started here.
        if (itineraryExecutionMetaData == null
                || !searchEngine.bindListener(itineraryExecutionMetaData.getExecutionUuid(), this)) {
            itineraryExecutionMetaData = searchEngine.startSearch(search, this);
        }
    }

    @Override
    public final boolean canHandle(Class clazz) {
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
            runOnUiThread(new ItineraryResultsActivity$9(this));
        }
        final Filter current = filter;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultHolder.setSearchResult(itinerariesResult);
                resultHolder.setFilter(current);
                if (itineraries != null) {
                    showResults();
                }
                if (!itinerariesResult.isMoreResultsPending() && itinerariesResult.getItineraryCount() == 0) {
                    getDialogs().show(NoSearchResultsDialog.dialogTag);
                }
                // The search engine stores the results' expiry once they are complete; the prompt is timed from it.
                if (!itinerariesResult.isMoreResultsPending() && !inactive) {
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
                emptyView.setText(R.string.search_error_title);
                errorHandler.showDialogFor(exception.getReason());
            }
        });
    }
}
