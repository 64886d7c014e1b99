/*
 * Offers three checkable stop options, direct, one stop and two or more, each with the cheapest
 * matching price, and maps the ticks to a bitmask in the filter's stops value. Rows 0, 1 and 2 map
 * to bits 0, 1 and 2, so 7 means all three. setFilter writes the mask into the adapter and
 * recomputes prices, and getFilter reads the adapter back into the mask. The adapter is created
 * along with the fragment, so setFilter can run in onLoadState before the view exists.
 */
package net.brasaro.android.activity.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.solvito.android.ui.checkablelist.BasicCheckableListAdapter;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.filters.FilteredStopsPrices;

public class StopsFilterFragment extends FilterListFragment implements TabbedFilterActivity.FilterHolder, TabbedFilterActivity.ItinerariesConsumer {

    /**
     * Exists from construction, so filter calls made before createContentView still have an
     * adapter to write into.
     */
    private final StopsFilterAdapter adapter3 = new StopsFilterAdapter();

    /**
     * Holds the cheapest price for each option, computed from the search result and the current
     * filter.
     */
    private FilteredStopsPrices filteredPrices = new FilteredStopsPrices();

    private Filter filter;

    private ItinerariesSearchResult searchResult;

    @Override
    protected final void onLoadState(Bundle savedInstanceState) {

        super.onLoadState(savedInstanceState);

        Bundle args = getArguments();

        if (savedInstanceState == null) {

            filteredPrices = new FilteredStopsPrices();

            // The arguments may lack a search result; in that case refreshPrices does nothing.
            searchResult = (ItinerariesSearchResult) args.getSerializable("EXTRA_SEARCH_RESULT");
            setFilter((Filter) args.getSerializable("EXTRA_FILTER"));

        } else {
            // Prices and the search result are restored before setFilter, which recomputes prices
            // from them.
            filteredPrices = (FilteredStopsPrices) savedInstanceState.getSerializable("EXTRA_FILTERED_PRICES");

            searchResult = (ItinerariesSearchResult) savedInstanceState.getSerializable("EXTRA_SEARCH_RESULT");
            setFilter((Filter) savedInstanceState.getSerializable("EXTRA_FILTER"));
        }
    }

    /**
     * @param inflater  the inflater to use to build your view
     * @param container the parent view (optional)
     * @return your view
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {

        View ret = super.createContentView(inflater, container);

        setListAdapter(adapter3);
        getListView().setSelector(R.drawable.list_selector_background);

        return ret;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("EXTRA_FILTERED_PRICES", filteredPrices);

        outState.putSerializable("EXTRA_SEARCH_RESULT", searchResult);

        outState.putSerializable("EXTRA_FILTER", filter);
    }

    @Override
    public final void setFilter(Filter newFilter) {

        if (newFilter == null) {
            throw new IllegalStateException("filter must be passed through state");
        }

        this.filter = newFilter;

        // A full mask goes through checkAll; any other mask sets each row from its bit. Example: 5
        // (binary 101) checks direct and two-plus and unchecks one stop.
        if (newFilter.getStops() == 7) {
            adapter3.checkAll();
        } else {
            adapter3.setStopMask(newFilter.getStops());
        }

        // notifyChanged also calls getFilter, which writes the adapter's mask back into this
        // filter.
        adapter3.notifyChanged();

        refreshPrices();
    }

    @Override
    public final Filter getFilter() {

        int stops = 0;

        // All checked gives 7 and none gives 0; otherwise each checked row i sets bit i. Example:
        // rows 0 and 1 checked give 1 | 2 = 3.
        if (adapter3.isAllChecked()) {
            stops = 7;
        } else if (adapter3.isNoneChecked()) {
            stops = 0;
        } else {

            StopsFilterAdapter stopsAdapter = adapter3;

            final int noOfStops = 3;

            for (int i = 0; i < noOfStops; i++) {
                if (stopsAdapter.isChecked(i)) {
                    stops |= (1 << i);
                }
            }
        }

        filter.setStops(stops);

        return filter;
    }

    @Override
    public final void setSearchResult(ItinerariesSearchResult searchResult) {

        this.searchResult = searchResult;

        // Passes the current ticks back through setFilter so the prices are recomputed against the
        // new result.
        setFilter(getFilter());
        refreshPrices();

    }

    private void refreshPrices() {

        if (searchResult != null) {
            filteredPrices.setSearchResult(searchResult);
            filteredPrices.applyFilter(filter);
            // The list refresh is posted to the fragment's handler, so it runs after this call
            // returns.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    adapter3.notifyChanged();
                }
            });
        }
    }

    final class StopsFilterAdapter extends BasicCheckableListAdapter {

        /**
         * Applies bits 0 to 2 of mask to rows 0 to 2; any higher bits are ignored.
         */
        public final void setStopMask(int mask) {

            int noOfStops = 3;

            for (int i = 0; i < noOfStops; i++) {
                int andMask = 1 << i;

                int andResult = andMask & mask;
                setItemChecked(i, andResult > 0);
            }
        }

        private static final int STOP_COUNT = 3;

        @Override
        public int getCount() {
            return STOP_COUNT;
        }

        @Override
        public Object getItem(int i) {
            return getStopLabel(i);
        }

        /**
         * Any position outside 0 to 2 gives a null label.
         */
        private String getStopLabel(int i) {

            String label = null;

            switch (i) {
                case 0:
                    label = getResources().getString(R.string.stoprefines_direct);
                    break;

                case 1:
                    label = getResources().getString(R.string.stoprefines_oneStop);
                    break;

                case 2:
                    label = getResources().getString(R.string.searchresults_duration_2_plus_stops);
                    break;
            }

            return label;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public final void notifyChanged() {

            super.notifyChanged();

            FragmentActivity activity = getActivity();

            // Each change passes the filter, read fresh through getFilter, to the host activity's
            // tabs.
            if (activity != null) {
                ((TabbedFilterActivity) activity).updateTabsForFilter(getFilter());
            }
        }

        @Override
        public final View getView(final int position, View converted, ViewGroup arg2) {

            StopsFilterItem item;

            if (converted == null) {
                item = new StopsFilterItem(getActivity());
            } else {
                item = (StopsFilterItem) converted;
            }
            // Unlike the airport rows, the listener is set before the check state is bound, and it
            // always refers to this position.
            item.setOnCheckChangedListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setItemChecked(position, isChecked);
                    StopsFilterFragment.this.saveCheckedItems();

                    refreshFilter();
                }
            });

            final double price = filteredPrices.getCheapestPrice(position);

            // A cheapest price of exactly 0.0 counts as no price, and the price is hidden.
            if (price == 0.0) {
                item.hidePrice();
            } else {
                item.setPrice(price);
            }

            item.setText(getStopLabel(position));

            bindCheckState(position, item);

            return item;
        }
    }

    @Override
    public final void selectAll() {

        // Sends an analytics event, then the base class checks every row and saves.
        Analytics.trackEvent("RefineStopsSelectAll");
        super.selectAll();
    }

    @Override
    public final void deselectAll() {
        Analytics.trackEvent("RefineStopsClearAll");
        super.deselectAll();
    }
}
