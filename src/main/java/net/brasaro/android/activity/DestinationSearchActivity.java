/*
 * Lets the user pick a place for the origin or the destination of a search. Each change of the
 * trimmed text cancels any running lookup and starts a new one, so at most one is outstanding. A
 * result replaces the list only while it matches the current text. Clearing the text restores the
 * default list of places. A counter of outstanding lookups drives the progress indicator. Tapping
 * a row returns extras that depend on the kind of place, then closes the screen.
 */
package net.brasaro.android.activity;

import android.content.Intent;
import android.location.Location;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.RecentPlaces;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.searchresults.FuzzyPlaceSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;
import net.brasaro.android.ui.PlaceRow;
import net.brasaro.android.ui.SkyClearableEditText;
import net.brasaro.android.ui.dialog.DestinationNotFoundDialog;

import unnamed.LocationHelper;
import unnamed.ServerErrorDialogMapper;

/**
 * Picks a place for the origin (EXTRA_DESTINATION_SEARCH_TYPE 0) or the destination (1) of a
 * search. Typed text is looked up with the place autosuggest; with no text the screen offers
 * everywhere (destination only), the current location (when EXTRA_SHOW_LOCATION_TRACKING is set)
 * and the recent places. The chosen place goes back as EXTRA_PLACE_ID, EXTRA_COUNTRY_ID,
 * EXTRA_ANYWHERE or EXTRA_EVERYWHERE.
 */
public class DestinationSearchActivity extends SkyscannerFragmentActivity
        implements SearchResultListener, SkyscannerServiceConnection.Callback, TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Number of outstanding lookups. ShowProgressTask raises it on the UI thread, and hideProgress
     * lowers it, stopping at zero.
     */
    int progressCount;
    /**
     * Package-visible so ShowProgressTask can change it.
     */
    View progressIndicator;

    private final List<Place> places = new ArrayList<Place>();
    private PlaceAdapter adapter;
    private RecentPlaces recentPlaces;
    private ServerErrorDialogMapper errorHandler;
    private SkyscannerServiceConnection serviceConnection;
    private SearchEngine searchEngine;
    /**
     * The lookup in flight, or null when there is none. While it is non-null, one hideProgress is
     * still owed.
     */
    private SearchEngine.SearchExecutionMetaData execution;

    private int searchType;
    private boolean showLocationTracking;
    // The nearest place, shown as the current location row at the top of the default list.
    private Place nearestPlace;
    /**
     * Starts empty, so no lookup runs until text is typed.
     */
    private String query = "";

    @Override
    protected void loadActivityViews() {
        super.loadActivityViews();

        Intent intent = getIntent();
        // Defaults to 0, which is the origin. The action bar title follows this value.
        searchType = intent.getIntExtra("EXTRA_DESTINATION_SEARCH_TYPE", 0);
        showLocationTracking = intent.getBooleanExtra("EXTRA_SHOW_LOCATION_TRACKING", false);

        setContentView(R.layout.activity_destination_search);
        getSupportActionBar().setTitle(searchType == 0 ? R.string.routebrowse_from : R.string.routebrowse_to);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressIndicator = findViewById(R.id.progress);
        // Hidden until the first lookup begins.
        progressIndicator.setVisibility(View.GONE);

        SkyClearableEditText searchField = (SkyClearableEditText) findViewById(R.id.destination_name);
        searchField.addTextChangedListener(this);

        adapter = new PlaceAdapter();
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        recentPlaces = new RecentPlaces(this);
        errorHandler = new ServerErrorDialogMapper(getDialogs());
        serviceConnection = new SkyscannerServiceConnection(this);

        // The default list appears at once, before the search engine is bound.
        showDefaultPlaces();
    }

    @Override
    protected void onStart() {
        super.onStart();
        serviceConnection.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the lookup and balances its progress count. The typed query stays, and
        // the next onEntryChanged looks it up again.
        cancelLookup();
        serviceConnection.unbind(this);
    }

    /**
     * Up goes back to the search form; the widget's subclass closes the screen instead.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, RealSearchActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a running search form in this task and drops the
            // screens above it, rather than stacking a new form.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Progress

    final void showProgress() {
        // The count is raised on the UI thread through the task, while hideProgress works on the
        // calling thread.
        runOnUiThread(new ShowProgressTask(this));
    }

    final void hideProgress() {
        synchronized (this) {
            // The guard keeps the count from going negative when a hide has no matching show.
            if (progressCount > 0) {
                progressCount--;
            }
            refreshProgress();
        }
    }

    /**
     * The indicator shows while any lookup is outstanding.
     */
    final void refreshProgress() {
        progressIndicator.setVisibility(progressCount > 0 ? View.VISIBLE : View.GONE);
    }

    //endregion

    //region Lookup

    private void showDefaultPlaces() {
        places.clear();
        nearestPlace = null;

        // Place.getCurrent() is listed first only for destination searches.
        if (searchType == 1) {
            places.add(Place.getCurrent());
        }

        Location location = LocationHelper.lastLocation;
        // The location row needs both the intent flag and a last known location. If findNearest
        // returns null, no row is added.
        if (showLocationTracking && location != null) {
            nearestPlace = Place.findNearest(location.getLatitude(), location.getLongitude());
            if (nearestPlace != null) {
                places.add(nearestPlace);
            }
        }

        places.addAll(recentPlaces.getPlaces());
        adapter.notifyDataSetChanged();
    }

    private void startLookup() {
        // Cancelling first keeps a single lookup outstanding and keeps the progress count
        // balanced.
        cancelLookup();
        // With no engine yet, the query is kept and looked up once onEntryChanged arrives.
        if (searchEngine != null && query.length() > 0) {
            showProgress();
            execution = searchEngine.searchFuzzyPlace(query, this);
        }
    }

    private void cancelLookup() {
        if (searchEngine != null && execution != null) {
            // The listener is removed before the execution is cancelled, and execution is cleared
            // so the cancelled lookup's progress is released only once.
            searchEngine.unbindListener(execution.getExecutionUuid(), this);
            searchEngine.cancelSearch(execution.getExecutionUuid());
            execution = null;
            hideProgress();
        }
    }

    @Override
    public final void onEntryChanged(SearchEngineProvider provider) {
        searchEngine = provider.getSearchEngine();
        // Runs the lookup for any text typed before the engine was bound.
        startLookup();
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // The text is trimmed, so white space alone counts as empty and brings back the default
        // list.
        query = text.toString().trim();
        if (query.length() == 0) {
            cancelLookup();
            showDefaultPlaces();
        } else {
            startLookup();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean canHandle(Class clazz) {
        return clazz == FuzzyPlaceSearchResult.class;
    }

    @Override
    public final void onResults(SearchResult result, SearchEngine.SearchExecutionMetaData metaData) {
        final FuzzyPlaceSearchResult fuzzyResult = (FuzzyPlaceSearchResult) result;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results for a term the user has since changed are dropped.
                if (execution == null || !query.equals(fuzzyResult.getSearchResultsBasedOn())) {
                    return;
                }
                // Clearing execution first stops a later cancelLookup from lowering the count a
                // second time.
                execution = null;
                hideProgress();

                places.clear();
                // Clearing the nearest place keeps any result row from being treated as the
                // location row.
                nearestPlace = null;
                places.addAll(fuzzyResult.getPlaces());
                adapter.notifyDataSetChanged();

                if (places.isEmpty()) {
                    // The list is left empty when the not-found dialog opens.
                    getDialogs().show(DestinationNotFoundDialog.dialogTag);
                }
            }
        });
    }

    @Override
    public final void onError(final ServerRequestException exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An error releases the lookup and its progress, but leaves the list as it was.
                execution = null;
                hideProgress();
                errorHandler.showDialogFor(exception.getReason());
            }
        });
    }

    //endregion

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Place place = places.get(position);
        Intent data = new Intent();

        // This is an identity check, so only the exact object from findNearest counts. An equal
        // place taken from the recents goes through the switch instead.
        if (place == nearestPlace) {
            // The location row returns the tracking flag together with the place id, and it is not
            // added to the recent places.
            data.putExtra("EXTRA_APP_WIDGET_LOCATION_TRACKING", true);
            data.putExtra("EXTRA_PLACE_ID", place.oid);
        } else {
            switch (place.nodeType) {
                case 17: // everywhere
                    data.putExtra("EXTRA_EVERYWHERE", true);
                    break;
                case 18: // anywhere in a country
                    data.putExtra("EXTRA_ANYWHERE", place.oid);
                    break;
                case 15: // country
                    data.putExtra("EXTRA_COUNTRY_ID", place.oid);
                    break;
                default: // airport or city
                    // Only places taking this default branch are stored in the recent places.
                    recentPlaces.add(place);
                    data.putExtra("EXTRA_PLACE_ID", place.oid);
                    break;
            }
        }

        setResult(RESULT_OK, data);
        finish();
    }

    private final class PlaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when it is already a PlaceRow.
            PlaceRow row = convertView instanceof PlaceRow ? (PlaceRow) convertView : new PlaceRow(DestinationSearchActivity.this);
            Place place = places.get(position);

            // The query and whether this row is the location row are passed to the row for its
            // rendering.
            row.bind(place, true, place == nearestPlace, query);
            if (place == nearestPlace) {
                row.showCurrentLocation();
            }
            // Every row but the last one gets a divider.
            row.setDivider(position < places.size() - 1);
            return row;
        }
    }

    /**
     * Posted by showProgress so the count is raised and the indicator updated on the UI thread.
     */
    private static final class ShowProgressTask implements Runnable {

        final DestinationSearchActivity activity;
        
        ShowProgressTask(DestinationSearchActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void run() {
            synchronized (this) {
                activity.progressCount++;
                new StringBuilder("progressIndicator :: show :: new progress count value : ").append(activity.progressCount);
                activity.progressIndicator.setVisibility(0);
                // After the increment the count is at least 1, so refreshProgress leaves the
                // indicator visible.
                activity.refreshProgress();
            }
        }
    }
}
