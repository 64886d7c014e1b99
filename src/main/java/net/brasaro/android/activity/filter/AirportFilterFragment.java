/*
 * Shows a checkable list of the origin and destination airports from a search's filter statistics,
 * and turns the user's ticks back into the filter's included and excluded airport sets. The
 * search, filter and stats come from the fragment arguments on first load, or from the saved
 * bundle later. onLoadState must run before createContentView, which builds the adapter from them.
 * The inner adapter builds header and airport rows, leaves out airports that were the search's own
 * from or to place, and seeds the ticks from the filter. getFilter reads the ticks back, and
 * setFilter and setSearchResult rebuild the rows and refresh the select and deselect buttons.
 */
package net.brasaro.android.activity.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvito.android.ui.checkablelist.BasicCheckableListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;

/**
 * Filter tab that lists the departure and destination airports of a search
 */

public class AirportFilterFragment extends FilterListFragment implements TabbedFilterActivity.FilterHolder, TabbedFilterActivity.ItinerariesConsumer {

    /**
     * Section codes stored on each row: 2 for departures and 3 for destinations. They are separate
     * from the row type values, 0 for an airport and 1 for a header.
     */
    private static final int FILTERLIST_IS_FIRST = 2;
    private static final int FILTERLIST_IS_SECOND = 3;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("EXTRA_SEARCH_PARAMETERS", search);
        // Read through getFilter so the saved copy holds the current ticks, not just the last
        // filter that was set.
        outState.putSerializable("EXTRA_FILTER", getFilter());
        outState.putSerializable("EXTRA_FILTER_STATS", filterStats);
    }

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);

        Bundle args = getArguments();

        // Both branches read the same three keys that onSaveInstanceState writes, so a restored
        // fragment sees what it last saved.
        if (savedInstanceState == null) {

            // State has not been cached; read it from the arguments

            search = (Search) args.getSerializable("EXTRA_SEARCH_PARAMETERS");
            filterStats = (FilterStats) args.getSerializable("EXTRA_FILTER_STATS");
            // setFilter runs after filterStats is assigned. adapter2 is still null at this point,
            // so the call only rejects a null filter and stores it.
            this.setFilter((Filter) args.getSerializable("EXTRA_FILTER"));

        } else {

            // Restoring from saved state
            search = (Search) savedInstanceState.getSerializable("EXTRA_SEARCH_PARAMETERS");
            filterStats = (FilterStats) savedInstanceState.getSerializable("EXTRA_FILTER_STATS");
            this.setFilter((Filter) savedInstanceState.getSerializable("EXTRA_FILTER"));

        }

        // The adapter reads the search's from and to places and the stats' origin and destination
        // lists, so a missing value stops the fragment here with an IllegalStateException.
        if (search == null || filter == null || filterStats == null) {
            new StringBuilder("search = ").append(search);
            new StringBuilder("filter = ").append(filter);
            new StringBuilder("filterStats = ").append(filterStats);
            throw new IllegalStateException("State was not passed successfully");
        }
    }

    /**
     * Override this method to return a custom view to be shown on screen
     *
     * @param inflater  the inflater to use to build your view
     * @param container the parent view (optional)
     * @return your view
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {

        // The base class creates the button controller here. The adapter must be set afterwards
        // because setListAdapter calls refreshFilter, which uses that controller.
        View ret = super.createContentView(inflater, container);

        adapter2 = new AirportFilterAdapter(search, this.filter, filterStats);
        setListAdapter(adapter2);

        getListView().setSelector(R.drawable.list_selector_background);

        return ret;
    }

    /**
     * filter is the object handed out by getFilter and written in place; search supplies the
     * places hidden from the list; filterStats supplies the airports shown.
     */
    private Filter filter;
    private Search search;
    private FilterStats filterStats;

    /**
     * Null until createContentView runs; setFilter and getFilter check it and skip list work
     * before then.
     */
    AirportFilterFragment.AirportFilterAdapter adapter2;

    @Override
    public final void setFilter(Filter newFilter) {
        if (newFilter == null) {
            throw new IllegalStateException("Filter should always be passed through state");
        }

        this.filter = newFilter;

        // Once the adapter exists, its rows and ticks are rebuilt from the new filter and the
        // current stats, then the buttons are refreshed.
        if (adapter2 != null) {
            adapter2.populateRows(filter, filterStats);
            refreshFilter();
        }
    }

    @Override
    public final Filter getFilter() {

        if (adapter2 != null) {
            Set<Place> included;

            // When every row is ticked, both filter sets become null. Otherwise included holds the
            // ticked airports plus the search's own airports, which never have rows, and excluded
            // holds the unticked airport rows. Example: rows A, B, C with A and C ticked, and
            // search airport S, give included {A, C, S} and excluded {B}.
            if (adapter2.isAllChecked()) {
                included = null;
            } else {
                included = new HashSet<Place>(adapter2.getCheckedItems());
                included.addAll(adapter2.searchPlaces);
            }

            // Excluded is computed before included is written, and both follow the same null
            // decision.
            filter.setAirportsExcluded(included == null ? null : adapter2.getUnselectedPlaces());
            filter.setAirportsIncluded(included);
        }

        return filter;
    }

    @Override
    public final void setSearchResult(ItinerariesSearchResult searchResult) {

        filterStats = searchResult.getFilterStats();

        // The current ticks are first collected into the filter, then fed back through setFilter,
        // so the rows are rebuilt against the new stats while the user's choices are kept.
        setFilter(getFilter());
    }

    /**
     * The base adapter tracks which airports are checked; this class supplies the header and
     * airport rows and their views.
     */
    final class AirportFilterAdapter extends BasicCheckableListAdapter<Place> {

        /**
         * The search's own from and to places, filled in populateRows. They get no rows, but
         * getFilter adds them to the included set.
         */
        List<Place> searchPlaces = new ArrayList<Place>();
        FilterStats stats;
        Filter filter;

        /**
         * Every airport shown in either section; an airport listed both as an origin and as a
         * destination appears once in the set.
         */
        private Set<Place> getAllPlaces() {

            Set<Place> ret = new HashSet<Place>();

            for (AirportFilterRow row : rows) {
                if (!row.isHeader()) {
                    ret.add(row.place);
                }
            }

            return ret;
        }

        /**
         * Rows of type 0 are airport rows, so the result is every shown airport minus the checked
         * items, with headers never included.
         */
        protected final Set<Place> getUnselectedPlaces() {

            Set<Place> ret = new HashSet<Place>();

            for (AirportFilterRow row : rows) {

                if (row.type == 0) {
                    ret.add(row.place);
                }
            }

            ret.removeAll(getCheckedItems());

            return ret;
        }

        /**
         * Positions in this list are the adapter positions used by getItem, getView and the
         * check-state calls.
         */
        List<AirportFilterRow> rows = new ArrayList<AirportFilterRow>();

        /**
         * The search argument is not stored; populateRows reads the fragment's search field
         * instead.
         */
        public AirportFilterAdapter(Search search, Filter filter, FilterStats mergedStats) {
            super();

            populateRows(filter, mergedStats);
        }

        protected final void populateRows(Filter filter, FilterStats mergedStats) {

            this.filter = filter;
            this.stats = mergedStats;

            // Only a from or to place whose nodeType equals 11 is added to the hidden search
            // airports.
            if (search.getFrom().nodeType == 11) {
                searchPlaces.add(search.getFrom());
            }
            if (search.getTo().nodeType == 11) {
                searchPlaces.add(search.getTo());
            }

            // With null stats the existing rows are kept and only the ticks below are recomputed.
            if (mergedStats != null) {
                this.rows = new ArrayList<AirportFilterRow>();

                if (mergedStats.getOrigins().size() > 0) {
                    //Build departure airports

                    boolean foundAirport = false;

                    for (Place place : mergedStats.getOrigins()) {
                        if (!searchPlaces.contains(place)) {
                            // A section header is added only before the first origin that is not a
                            // search airport, so a section made up only of search airports gets no
                            // header. Example: origins [S, A, B], with S a search airport, give
                            // the rows header, A, B.
                            if (!foundAirport) {
                                //This is the first airport we find, not a source airport, it deserves a header!
                                AirportFilterRow header = AirportFilterRow.createHeader(FILTERLIST_IS_FIRST, getResources().getString(R.string.airports_refine_filter_departure));
                                rows.add(header);
                                foundAirport = true;
                            }
                            AirportFilterRow row = AirportFilterRow.createPlaceRow(FILTERLIST_IS_FIRST, place);
                            rows.add(row);
                        }
                    }
                }

                // Destinations follow the same pattern, under group 3 and the destination header.
                if (mergedStats.getDestinations().size() > 0) {
                    //Build destination airports
                    boolean foundAirport = false;

                    for (Place place : mergedStats.getDestinations()) {
                        if (!searchPlaces.contains(place)) {
                            if (!foundAirport) {
                                //This is the first airport we find, not a source airport, it deserves a header!
                                AirportFilterRow header = AirportFilterRow.createHeader(FILTERLIST_IS_SECOND, getResources().getString(R.string.airports_refine_filter_destination));
                                rows.add(header);
                                foundAirport = true;
                            }
                            AirportFilterRow row = AirportFilterRow.createPlaceRow(FILTERLIST_IS_SECOND, place);
                            rows.add(row);
                        }
                    }
                }
            }

            //Now find our checked items
            Set<Place> checked = filter.getAirportsIncluded();

            // The search airports have no rows to tick, so they are taken out before the size
            // comparison below.
            for (Place place : searchPlaces) {
                checked.remove(place);
            }

            // The smaller set drives the ticks. If included is at least as large as excluded,
            // every shown airport except the excluded ones is checked; otherwise exactly the
            // included ones are. Example: included {A, B}, excluded {C} and rows A, B, C, D give
            // A, B and D checked.
            if (checked.size() >= filter.getAirportsExcluded().size()) {
                Set<Place> unchecked = getAllPlaces();

                unchecked.removeAll(filter.getAirportsExcluded());

                addCheckedItems(unchecked, true);
            } else {
                addCheckedItems(checked, true);
            }

        }


        //Adapter methods

        @Override
        public final int getCount() {
            return rows.size();
        }

        @Override
        public final Object getItem(int i) {
            AirportFilterRow row = rows.get(i);
            // Headers return their text and airport rows return their Place, so callers must know
            // the row type before casting.
            return row.isHeader() ? row.headerText : row.place;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final void notifyChanged() {
            super.notifyChanged();

            FragmentActivity activity = getActivity();

            // Each change notification passes the filter, read fresh through getFilter, to the
            // host activity so its tabs reflect the ticks; the host must be a
            // TabbedFilterActivity.
            if (activity != null) {
                ((TabbedFilterActivity) activity).updateTabsForFilter(getFilter());
            }
        }

        //BasicCheckableListAdapter methods

        @Override
        public final boolean isSelectable(int i) {
            // Headers do not respond to selection; only airport rows can be ticked.
            return !rows.get(i).isHeader();
        }

        @Override
        public final int getViewTypeCount() {
            // Must cover every value getItemViewType returns, which is the row type 0 or 1.
            return 2; //headers and non-headers
        }

        @Override
        public final int getItemViewType(int at) {
            return rows.get(at).type;
        }

        @Override
        public final View getView(final int position, View converted, ViewGroup parent) {

            AirportFilterRow row = rows.get(position);

            if (row.isHeader()) {

                // Recycling by view type means a converted view here is always a header layout.
                if (converted == null) {
                    LayoutInflater inf = LayoutInflater.from(getActivity());
                    converted = inf.inflate(R.layout.airport_filter_header, null, true);
                }

                TextView headerTextView = (TextView) converted.findViewById(R.id.airport_header_text);

                headerTextView.setText(row.headerText);

            } else {
                AirportFilterItem item;

                if (converted == null) {
                    item = new AirportFilterItem(getActivity());

                    converted = item;
                } else {
                    item = (AirportFilterItem) converted;
                    // The old listener is removed first, so binding this position's check state
                    // cannot trigger the listener left from the row this view last showed.
                    item.setOnCheckChangedListener(null);
                }

                bindCheckState(position, converted);

                // Attached only after the state is bound. A tick records the new state, saves the
                // checked items and refreshes the buttons.
                item.setOnCheckChangedListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setItemChecked(position, isChecked);
                        AirportFilterFragment.this.saveCheckedItems();

                        refreshFilter();
                    }
                });

                // Shows the airport name in bold, then a non-breaking space and the trimmed
                // suffix.
                item.setText(Html.fromHtml("<b>" + row.place.getDisplayName() + "</b>&nbsp;" + row.place.getSuffix().trim()));
            }

            return converted;
        }

    }

    @Override
    public final void selectAll() {
        // Sends an analytics event, then the base class checks every row and saves.
        Analytics.trackEvent("RefineAirportSelectAll");
        super.selectAll();
    }

    @Override
    public final void deselectAll() {
        Analytics.trackEvent("RefineAirportClearAll");
        super.deselectAll();
    }

    /**
     * A header row (type 1) has text and no place; an airport row (type 0) has a place and no
     * text. group records its section.
     */
    private final static class AirportFilterRow {

        int type = 0;
        int group = FILTERLIST_IS_FIRST;
        String headerText;
        Place place;

        private AirportFilterRow(int type, int group, String headerText, Place place) {
            this.type = type;
            this.group = group;
            this.headerText = headerText;
            this.place = place;
        }

        static AirportFilterRow createHeader(int group, String header) {
            return new AirportFilterRow(1, group, header, null);
        }

        static AirportFilterRow createPlaceRow(int group, Place place) {
            return new AirportFilterRow(0, group, null, place);
        }

        final boolean isHeader() {
            return type == 1;
        }


    }
}
