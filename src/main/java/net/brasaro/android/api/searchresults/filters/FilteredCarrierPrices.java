/*
 * Computes, for one itinerary result, the cheapest price per marketing carrier among itineraries
 * that pass a Filter. setSearchResult must be called before applyFilter, which clears and rebuilds
 * the price map on each call. getCheapestPrice then reads that map by carrier id. Itineraries with
 * more than one distinct carrier are pooled under a single "MULTI" key.
 */
package net.brasaro.android.api.searchresults.filters;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.model.routedate.ItineraryLeg;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;

/**
 * Applies a {@link Filter} to a set of {@link ItinerariesSearchResult} items and finds the minimum {@link Itinerary} price for each carrier.
 *
 */
public class FilteredCarrierPrices implements Serializable {

    private static final long serialVersionUID = 5498082972672312532L;
    private ItinerariesSearchResult searchResult;
    /**
     * Maps a carrier id, or "MULTI", to the lowest price seen in the last applyFilter run.
     */
    private final Map<String, Double> cheapestPriceForCarriers = new HashMap<String, Double>();

    public final void setSearchResult(ItinerariesSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Apply a specific {@link Filter} to a collection of {@link Itinerary} objects
     */
    public final void applyFilter(Filter filter) {

        if (searchResult == null) {
            throw new IllegalStateException("Attempted to filter a set of search results but the search results was null");
        }

        cheapestPriceForCarriers.clear();

        // Only store the cheapest price for each carrier
        for (Itinerary itinerary : searchResult.getItineraries()) {
            // Carrier matching is not among these checks, so the carrier filter removes no
            // carrier's price.
            if (filter.matchesStops(itinerary) && filter.matchesMobileOnly(itinerary)
                    && filter.matchesDuration(itinerary) && filter.matchesTimeOfDay(itinerary)
                    && filter.matchesAirports(itinerary)) {

                float itineraryPriceAsFloat = itinerary.getFirstPrice();
                // Converting through the float's decimal string keeps its short form: 0.1f becomes
                // 0.1 rather than 0.10000000149011612.
                Double itineraryPriceToStore = new Double(String.valueOf(itineraryPriceAsFloat));

                // Get carriers for this itinerary
                Set<Carrier> carriers = new HashSet<Carrier>(itinerary.getOutBoundLeg().getMarketingCarriers());
                ItineraryLeg inBoundLeg = itinerary.getInBoundLeg();
                if (inBoundLeg != null) {
                    carriers.addAll(inBoundLeg.getMarketingCarriers());
                }

                // Example: A (carrier X, 120.5), B (X, 99) and C (X out, Y back, 80) leave X at 99
                // and "MULTI" at 80. An itinerary with no marketing carriers is skipped.
                if (carriers.size() > 1) {
                    Double minimumPriceSoFar = cheapestPriceForCarriers.get("MULTI");
                    if (minimumPriceSoFar == null || itineraryPriceToStore < minimumPriceSoFar) {
                        cheapestPriceForCarriers.put("MULTI", itineraryPriceToStore);
                    }
                } else if (carriers.size() == 1) {
                    for (Carrier carrier : carriers) {
                        Double minimumPriceSoFar = cheapestPriceForCarriers.get(carrier.getId());
                        if (minimumPriceSoFar == null || itineraryPriceToStore < minimumPriceSoFar) {
                            cheapestPriceForCarriers.put(carrier.getId(), itineraryPriceToStore);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get the cheapest price for the specified {@link Carrier}, or null if not available
     */
    public final Double getCheapestPrice(Carrier c) {
        if (cheapestPriceForCarriers == null || c == null) {
            return null;
        } else {
            // Looks up by id, so a null carrier or one absent from the last run yields null.
            Double price = cheapestPriceForCarriers.get(c.getId());
            return price != null ? price : null;
        }
    }

}
