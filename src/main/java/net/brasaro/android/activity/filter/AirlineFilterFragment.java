/*
 * Lists the carriers found in a search result's filter stats as checkable rows, showing each
 * carrier's cheapest price and logo, and turns the check state into carrier exclusions on a
 * Filter. The filter, search result and price holder come from the fragment arguments on first
 * creation and from saved state afterwards; onLoadState throws if any of them is missing. Ticking
 * a row updates the adapter, saves the checked items and refreshes the filter. getFilter rewrites
 * the Filter from the current checks each time it is called, including from the adapter's refresh,
 * which then pushes the filter to TabbedFilterActivity's tabs.
 */
package net.brasaro.android.activity.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.solvito.android.ui.checkablelist.BasicCheckableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import net.brasaro.android.R;
import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.filterStats.CarrierStats;
import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.filters.FilteredCarrierPrices;

public class AirlineFilterFragment extends FilterListFragment implements TabbedFilterActivity.FilterHolder, TabbedFilterActivity.ItinerariesConsumer {

    /**
     * This is read from the arguments only, so it is never part of the saved state.
     */
    private String carrierImageBaseUrl;
    private ItinerariesSearchResult searchResult;
    private FilteredCarrierPrices carrierPrices;
    /**
     * The adapter is created along with the fragment, before onLoadState or setFilter can run.
     */
    private final AirlineAdapter adapter = new AirlineAdapter();
    private Filter filter;

    /**
     * getFilter is called rather than reading the field, so the saved filter already holds the
     * exclusions implied by the current checks.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("EXTRA_FILTERED_PRICES", carrierPrices);
        savedInstanceState.putSerializable("EXTRA_SEARCH_RESULT", searchResult);
        savedInstanceState.putSerializable("EXTRA_FILTER", getFilter());
    }

    /**
     * On a fresh start, searchResult is still null when setFilter runs, so the adapter update is
     * skipped there; refreshResults and createContentView handle it later.
     */
    @Override
    protected final void onLoadState(Bundle savedInstanceState) {
        super.onLoadState(savedInstanceState);
        final Bundle extras = getArguments();

        carrierImageBaseUrl = extras.getString("EXTRA_CARRIER_IMAGE_BASE_URL");

        if (savedInstanceState == null) {
            setFilter((Filter) extras.getSerializable("EXTRA_FILTER"));
            // The price holder starts empty and is filled from the search result in
            // refreshResults.
            carrierPrices = new FilteredCarrierPrices();
            searchResult = (ItinerariesSearchResult) extras.getSerializable("EXTRA_SEARCH_RESULT");
        } else {
            setFilter((Filter) savedInstanceState.getSerializable("EXTRA_FILTER"));
            carrierPrices = (FilteredCarrierPrices) savedInstanceState.getSerializable("EXTRA_FILTERED_PRICES");
            searchResult = (ItinerariesSearchResult) savedInstanceState.getSerializable("EXTRA_SEARCH_RESULT");
        }

        // A missing filter, price holder or search result throws IllegalStateException instead of
        // failing later in the adapter.
        if (filter == null || carrierPrices == null || searchResult == null) {
            new StringBuilder("filter = ").append(filter);
            new StringBuilder("carrierPrices = ").append(carrierPrices);
            new StringBuilder("searchResult = ").append(searchResult);
            throw new IllegalStateException("some state was not passed through");
        }
        // Prices are computed before the list is built, so the first rows can show them.
        refreshResults();
    }

    /**
     * The adapter is filled before it is attached and refreshed afterwards, which also pushes the
     * current filter to the activity's tabs.
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = super.createContentView(inflater, container);

        adapter.update(filter, searchResult.getFilterStats());
        setListAdapter(adapter);

        getListView().setSelector(R.drawable.list_selector_background);
        adapter.refresh();
        return v;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.filtertab_list_fragment_airline;
    }

    /**
     * Calling setFilter with getFilter() folds the current checks into the filter, then rebuilds
     * the carrier list from the new result's stats and recomputes prices.
     */
    @Override
    public final void setSearchResult(ItinerariesSearchResult searchResult) {
        this.searchResult = searchResult;
        setFilter(getFilter());
    }

    /**
     * The adapter and list are refreshed only once a search result is present.
     */
    @Override
    public final void setFilter(Filter filter) {
        if (filter == null) throw new IllegalStateException("filter must be passed through state");
        this.filter = filter;

        if (adapter != null && searchResult != null) {
            adapter.update(filter, searchResult.getFilterStats());
            adapter.refresh();
            refreshResults();
            refreshFilter();
        }
    }

    /**
     * With every row checked, exclusions are dropped only if one of them is a listed carrier. For
     * example, with carriers {A,B} and excluded {B}, the copy shrinks to {A} and the sizes differ,
     * so the exclusions become null. With excluded {C} the sizes stay 2, so {C} is kept.
     */
    @Override
    public final Filter getFilter() {
        if (adapter != null) {
            if (adapter.isAllChecked()) {
                filter.setAllCarriersExcluded(false);
                if (filter.getCarriersExcluded().size() > 0) {
                    Set<Carrier> carriers = adapter.getCarriers();
                    Set<Carrier> excluded = adapter.getCarriers();
                    excluded.removeAll(filter.getCarriersExcluded());
                    if (carriers.size() != excluded.size()) {
                        filter.setCarriersExcluded(null);
                    }
                }
            } else if (adapter.isNoneChecked()) {
                // With nothing checked, every listed carrier is excluded and the all-excluded flag
                // is set.
                filter.setCarriersExcluded(adapter.getCarriers());
                filter.setAllCarriersExcluded(true);
            } else if(!adapter.isAllChecked()) {
                filter.setAllCarriersExcluded(false);

                // Although named checked, this set becomes the unchecked carriers once the checked
                // ones are removed below.
                Set<Carrier> checked = adapter.getCarriers();

                // Keep track of selected airlines
                final List<Carrier> checkedCarriers = adapter.getCheckedItems();
                // Only checked items that are still in the current carrier list are counted.
                Set<Carrier> previouslySelected = new HashSet<Carrier>();
                for (Carrier checkedCarrier : checkedCarriers) {
                    if (adapter.carriers.contains(checkedCarrier)) {
                        previouslySelected.add(checkedCarrier);
                    }
                }

                // Apply filter
                checked.removeAll(previouslySelected);

                // For example, with carriers {A,B,C} and A checked, checked becomes {B,C} before
                // the merge.
                mergeWithPreviouslySavedFilter(checked, previouslySelected);
            }
        }
        return filter;
    }

    /**
     * No earlier exclusions means the unchecked set is used as is. If the unchecked set lacks an
     * earlier exclusion, the earlier ones minus the now-checked carriers are added. For example,
     * saved {B,D}, unchecked {B} and checked {A,C} give {B,D}, which keeps D even though it is not
     * in the current list. Otherwise the unchecked set replaces the earlier one only when it is
     * larger.
     */
    private void mergeWithPreviouslySavedFilter(Set<Carrier> checked, Set<Carrier> previouslySelected) {
        Set<Carrier> savedExcluded = new HashSet<Carrier>();
        Set<Carrier> currentExcluded = filter.getCarriersExcluded();
        if (currentExcluded != null) {
            savedExcluded.addAll(currentExcluded);
        }
        if (savedExcluded.size() == 0) {
            filter.setCarriersExcluded(checked);
        } else if (!checked.containsAll(savedExcluded)) {
            savedExcluded.removeAll(previouslySelected);
            checked.addAll(savedExcluded);
            filter.setCarriersExcluded(checked);
        } else if (checked.size() > savedExcluded.size()) {
            filter.setCarriersExcluded(checked);
        }
    }

    /**
     * Filtering runs right away, while the list refresh is posted to the handler and so runs after
     * this call returns.
     */
    private void refreshResults() {
        carrierPrices.setSearchResult(searchResult);
        carrierPrices.applyFilter(filter);
        this.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                adapter.refresh();
            }
        });
    }

    @Override
    public final void clearChecked() {
        // The analytics event is logged before the superclass changes the checks.
        Analytics.trackEvent("RefineAirlineSelectAll");
        super.clearChecked();
    }

    @Override
    public final void resetChecked() {
        Analytics.trackEvent("RefineAirlineClearAll");
        super.resetChecked();
    }

    /**
     * Holds the carriers in sorted order, with a multi-carrier entry at the end, and seeds the
     * check state from a Filter.
     */
    final class AirlineAdapter extends BasicCheckableListAdapter<Carrier> {
        final List<Carrier> carriers = new ArrayList<Carrier>();
        Filter filter;
        FilterStats filterStats;

        public final Set<Carrier> getCarriers() {
            // A new set is returned, so getFilter can call removeAll on it without touching the
            // adapter's list.
            return new HashSet<Carrier>(carriers);
        }

        public final void update(Filter filter, FilterStats filterStats) {
            this.filter = filter;
            this.filterStats = filterStats;
            carriers.clear();

            // Stats entries with a null carrier are skipped.
            for (CarrierStats carrierStats : filterStats.getCarrierStats()) {
                if (carrierStats.getCarrier() != null) {
                    carriers.add(carrierStats.getCarrier());
                }
            }
            Collections.sort(carriers);

            Carrier multiCarrier = null;

            ListIterator<Carrier> carrierIterator = carriers.listIterator();
            while (carrierIterator.hasNext()) {
                Carrier carrier = carrierIterator.next();
                if (carrier.isMulti()) {
                    multiCarrier = carrier;
                }
            }
            // Only the last multi carrier the loop found is moved, so with two such carriers the
            // other stays in sorted position.
            if (multiCarrier != null) {
                // Remove and add the multiple carriers to the end of the array
                carriers.remove(multiCarrier);
                carriers.add(multiCarrier);
            }

            // The order is: all-excluded gives no checks; otherwise exclusions give every carrier
            // but those checked; otherwise the included carriers are checked; if neither list has
            // entries, everything is checked.
            if (filter.isAllCarriersExcluded()) {
                uncheckAll();
            } else {
                if (filter.getCarriersExcluded().size() > 0) {
                    Set<Carrier> checkedIds = new HashSet<Carrier>(carriers);
                    checkedIds.removeAll(filter.getCarriersExcluded());
                    addCheckedItems(checkedIds, true);
                } else {
                    if (filter.getCarriersIncluded().size() > 0) {
                        addCheckedItems(filter.getCarriersIncluded(), true);
                    } else {
                        checkAll();
                    }
                }
            }
        }

        @Override
        public final int getCount() {
            return carriers.size();
        }

        @Override
        public final Object getItem(int position) {
            return carriers.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The id is the row position, so it changes whenever the carrier list is rebuilt.
            return position;
        }

        /**
         * Refreshes the list and updates the activity's tabs for the current filter.
         */
        public final void refresh() {
            // After notifying the list, this calls getFilter, which rewrites the filter's
            // exclusions from the current checks.
            super.notifyChanged();
            final FragmentActivity activity = AirlineFilterFragment.this.getActivity();
            if (activity != null) {
                ((TabbedFilterActivity) activity).updateTabsForFilter(AirlineFilterFragment.this.getFilter());
            }
        }

        /**
         * The old listener is removed before bindCheckState, so setting the box for the new
         * position does not fire a listener still bound to the recycled row's position.
         */
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {

            final AirlineFilterItem item;

            if (convertView == null) {
                item = new AirlineFilterItem(AirlineFilterFragment.this.getActivity());
            } else {
                item = (AirlineFilterItem) convertView;
                item.setOnCheckChangedListener(null);
            }

            bindCheckState(position, item);

            item.setOnCheckChangedListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                    AirlineAdapter.this.setItemChecked(position, checked);
                    AirlineFilterFragment.this.saveCheckedItems();
                    AirlineFilterFragment.this.refreshFilter();
                }
            });

            Carrier carrier = carriers.get(position);
            item.setText(carrier.getName());

            // The price shows only when the carrier has stats and a positive cheapest price;
            // otherwise the view is hidden, and setPrice makes it visible again for a recycled
            // row.
            Double price = 0.0;
            if (AirlineFilterFragment.this.carrierPrices != null) {
                price = carrierPrices.getCheapestPrice(carrier);
            }

            CarrierStats cs = filterStats.findCarrierStats(carrier);
            if (cs != null && price != null && price > 0.0) {
                item.setPrice(price.floatValue());
            } else {
                item.priceView.setVisibility(View.GONE);
            }

            // Multi-carrier rows use a bundled image instead of a remote logo.
            if (carrier.isMulti()) {
                item.setAirlineImageResource(R.drawable.multiple_airlines);
            } else {
                item.setAirlineImageUrl(carrier.buildLogoUrl(carrierImageBaseUrl));
            }

            return item;
        }
    }
}
