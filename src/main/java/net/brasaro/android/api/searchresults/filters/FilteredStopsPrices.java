/*
 * Computes the cheapest price among filtered itineraries for each stop bucket: nonstop, one stop,
 * and two or more. setSearchResult must precede applyFilter, which zeroes the buckets and rescans.
 * getCheapestPrice then reads a bucket.
 */
package net.brasaro.android.api.searchresults.filters;

import java.io.Serializable;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;

/**
 * Applies a {@link Filter} to a set of {@link ItinerariesSearchResult} items and finds the minimum {@link Itinerary} price for each number of stops.
 *
 */
public class FilteredStopsPrices implements Serializable {

    private static final long serialVersionUID = -3177529568608189L;
    private ItinerariesSearchResult searchResult;
    /**
     * A value of 0 means no matching itinerary has been seen for that bucket.
     */
    private final double[] cheapestPricesForMaxStops = new double[3]; // 0, 1, >= 2

    public FilteredStopsPrices() {
        resetPrices();
    }

    public final void setSearchResult(ItinerariesSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    private void resetPrices() {
        for (int i = 0; i < cheapestPricesForMaxStops.length; i++) {
            cheapestPricesForMaxStops[i] = 0;
        }
    }

    public final void applyFilter(Filter filter) {

        if (searchResult == null) {
            throw new IllegalStateException("Attempting to apply a filter to a null search result");
        }

        resetPrices();

        // Only store the cheapest price for each number of stops
        for (Itinerary itinerary : searchResult.getItineraries()) {
            // The stops filter is not among the checks, and airports are checked only when the
            // result's filter stats are exceeded.
            if (filter.matchesMobileOnly(itinerary) && filter.matchesDuration(itinerary)
                    && filter.matchesTimeOfDay(itinerary) && filter.matchesCarrierFilter(itinerary)
                    && (!searchResult.isFilterStatsExceeded() || filter.matchesAirports(itinerary))) {

                float price = itinerary.getFirstPrice();
                int maxStops = itinerary.getMaxStops();
                // Clamps to the last bucket: an itinerary with 3 stops is counted in slot 2.
                if (maxStops > 2) {
                    maxStops = 2;
                }

                double minimumPriceSoFar = cheapestPricesForMaxStops[maxStops];

                if (minimumPriceSoFar == 0 || price < minimumPriceSoFar) {
                    cheapestPricesForMaxStops[maxStops] = price;
                }
            }
        }
    }

    public final double getCheapestPrice(int stops) {
        // Clamps the argument too: -1 reads slot 0 and 5 reads slot 2. A bucket with no match
        // returns 0.
        return stops > 2 ? cheapestPricesForMaxStops[2] : (stops < 0 ? cheapestPricesForMaxStops[0]
                : cheapestPricesForMaxStops[stops]);
    }

}
