/*
 * Keeps the itineraries of one search result that pass the current Filter, in a list that can be
 * re-sorted by the filter's order. Callers set a result and a filter, then call applyFilter to
 * rebuild the list and the hidden count, and sortItineraries to order it. Switching to an unequal
 * filter only empties the list until applyFilter runs again. Itineraries marked invalid are
 * remembered across rebuilds and flagged again when re-added.
 */
package net.brasaro.android.api.searchresults.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;

public class ItinerariesSearchResultsFilter implements Serializable {

    private static final long serialVersionUID = -6626245314141057865L;
    private ItinerariesSearchResult searchResult;
    /**
     * Starts as a default Filter, so getFilter is never null; setFilter rejects null.
     */
    private Filter filter = new Filter();
    private List<Itinerary> filteredItineraries = new ArrayList<Itinerary>();
    /**
     * Itineraries marked invalid, kept across applyFilter runs so they are flagged again whenever
     * re-added.
     */
    private Set<Itinerary> invalidItineraries = new HashSet<Itinerary>();
    /**
     * Number of the result's itineraries left out by the last applyFilter; reset to 0 when the
     * filter changes.
     */
    private int hiddenItinerariesCount = 0;

    public final boolean hasSearchResult() {
        return searchResult != null;
    }

    public final ItinerariesSearchResult getSearchResult() {
        return searchResult;
    }

    public final synchronized void setSearchResult(ItinerariesSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public final synchronized Filter getFilter() {
        return filter;
    }

    public final synchronized void setFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("Filter cannot be null");
        }
        // Only an unequal filter discards the current list and count, and the list stays empty
        // until applyFilter is called again.
        if (!this.filter.equals(filter)) {
            this.filteredItineraries.clear();
            this.hiddenItinerariesCount = 0;
        }
        this.filter = filter;
    }

    public final synchronized List<Itinerary> getFilteredItineraries() {
        // Returns a new list, so the caller can change it without touching this list; the
        // itinerary objects themselves are shared.
        return new ArrayList<Itinerary>(this.filteredItineraries);
    }

    public final int getHiddenItinerariesCount() {
        return this.hiddenItinerariesCount;
    }

    public final synchronized void markInvalid(Itinerary itinerary) {
        // Flags the equal itinerary found in the filtered list, which may be a different object
        // from the argument. The set makes the mark survive later rebuilds.
        int indexOf = filteredItineraries.indexOf(itinerary);
        if (indexOf >= 0) {
            filteredItineraries.get(indexOf).markInvalid(true);
        }
        invalidItineraries.add(itinerary);
    }

    public final synchronized void sortItineraries() {
        // The comparator reads the sort order from a Filter built from the current one.
        Filter filtertoUse = new Filter(filter);
        ItineraryComparator listComparator = new ItineraryComparator(filtertoUse);
        Collections.sort(filteredItineraries, listComparator);
    }

    public final synchronized void applyFilter() {
        if (hasSearchResult()) {
            filteredItineraries.clear();
            hiddenItinerariesCount = 0;
            List<Itinerary> itineraries = searchResult.getItineraries();

            // With no filter active, every itinerary is kept; with one, an itinerary must pass all
            // the checks below. Airports are checked only when the result's filter stats are
            // exceeded.
            boolean hasAnyFilter = filter.hasAnyFilter();
            for (Itinerary itinerary : itineraries) {
                //if are applying a filter
                if (hasAnyFilter
                        && filter.matchesCarrierFilter(itinerary)
                        && filter.matchesStops(itinerary)
                        && filter.matchesTimeOfDay(itinerary)
                        && filter.matchesDuration(itinerary)
                        && (!searchResult.isFilterStatsExceeded() || filter.matchesAirports(itinerary))
                        && filter.matchesMobileOnly(itinerary)) {

                    addItinerary(itinerary);
                } else {

                    if (!hasAnyFilter) {
                        addItinerary(itinerary);
                    }
                }

            }
            // Example: 40 itineraries with 31 kept gives 9 hidden; with no filter it is always 0.
            hiddenItinerariesCount = itineraries.size() - filteredItineraries.size();
        }
    }

    private void addItinerary(Itinerary itinerary) {
        // Reapplies an earlier markInvalid to the itinerary now being added.
        if (invalidItineraries.contains(itinerary)) {
            itinerary.markInvalid(true);
        }
        filteredItineraries.add(itinerary);
    }

    public final boolean hasMatchingFilter() {

        // True only when some filter is set and either none of the airport, carrier and duration
        // kinds is set, or at least one of them is set together with its condition on the result:
        // filter stats exceeded, multiple carriers, or many carrier filters.
        return getFilter().hasAnyFilter() && (

                (filter.hasExcludedAirports() && searchResult.isFilterStatsExceeded()) ||

                        (filter.hasCarrierFilter() && searchResult.hasMultipleCarriers()) ||

                        (filter.hasDurationFilter() && searchResult.hasManyCarrierFilters()) ||

                        (!filter.hasExcludedAirports() && !filter.hasCarrierFilter() && !filter.hasDurationFilter())
        );
    }

    public final int getFilteredCount() {
        return this.filteredItineraries.size();
    }


    /**
     * Orders itineraries by the filter's orderBy code, 0 to 6, each with fixed tie-breakers. Any
     * other code makes all itineraries compare equal, so the stable sort leaves their order
     * unchanged.
     */
    private static final class ItineraryComparator implements Comparator {

        private Filter filter;
        private final String multipleAirlinesLabel = "MultipleAirlines";

        public ItineraryComparator(Filter filter) {
            this.filter = filter;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            int compareResult = 0;
            Itinerary i1 = (Itinerary) o1;
            Itinerary i2 = (Itinerary) o2;

            int orderBy = filter.getOrderBy();
            switch (orderBy) {
            // Price first, then outbound departure, then inbound departure.
            case 0:
                compareResult = comparePrice(i1, i2);
                if (compareResult == 0) {
                    compareResult = compareOutboundDeparture(i1, i2);
                }
                if (compareResult == 0) {
                    compareResult = compareInboundDeparture(i1, i2);
                }
                break;
            // Codes 1 to 4 sort by one time of a leg, then the other time of that leg, then price.
            case 1:
                compareResult = compareOutboundDeparture(i1, i2);
                if (compareResult == 0) {
                    compareResult = compareOutboundArrival(i1, i2);
                }
                if (compareResult == 0) {
                    compareResult = comparePrice(i1, i2);
                }
                break;
            case 2:
                compareResult = compareOutboundArrival(i1, i2);
                if (compareResult == 0) {
                    compareResult = compareOutboundDeparture(i1, i2);
                }
                if (compareResult == 0) {
                    compareResult = comparePrice(i1, i2);
                }
                break;
            case 3:
                compareResult = compareInboundDeparture(i1, i2);
                if (compareResult == 0) {
                    compareResult = compareInboundArrival(i1, i2);
                }
                if (compareResult == 0) {
                    compareResult = comparePrice(i1, i2);
                }
                break;
            case 4:
                compareResult = compareInboundArrival(i1, i2);
                if (compareResult == 0) {
                    compareResult = compareInboundDeparture(i1, i2);
                }
                if (compareResult == 0) {
                    compareResult = comparePrice(i1, i2);
                }
                break;
            case 5:
                String i1Airline = getCarrierLabel(i1);
                String i2Airline = getCarrierLabel(i2);

                // Multi-carrier itineraries sort after any single-carrier label. Otherwise labels
                // compare ignoring case, then by price.
                if (i1Airline.equals(multipleAirlinesLabel)
                        && !i2Airline.equals(multipleAirlinesLabel)) {
                    compareResult = 1;
                } else if (!i1Airline.equals(multipleAirlinesLabel)
                        && i2Airline.equals(multipleAirlinesLabel)) {
                    compareResult = -1;
                } else {
                    compareResult = i1Airline.compareToIgnoreCase(i2Airline);
                }

                if (compareResult == 0) {
                    compareResult = comparePrice(i1, i2);
                }
                break;
            case 6:
                // Shorter total duration first, with price breaking ties.
                int durationI1 = i1.getTotalDuration();
                int durationI2 = i2.getTotalDuration();

                if (durationI1 < durationI2) {
                    compareResult = -1;
                } else if (durationI1 > durationI2) {
                    compareResult = 1;
                }

                if (compareResult == 0) {
                    compareResult = comparePrice(i1, i2);
                }
                break;
            }

            return compareResult;
        }

        /**
         * Each leg helper returns 0 unless both itineraries have that leg, so an itinerary lacking
         * the leg ties with any other on that key.
         */
        private int compareOutboundDeparture(Itinerary i1, Itinerary i2) {
            if (i1.hasOutBoundLeg() && i2.hasOutBoundLeg()) {
                return i1.getOutBoundLeg().getDepartureTime().compareTo(i2.getOutBoundLeg().getDepartureTime());
            } else {
                return 0;
            }
        }

        private int compareInboundDeparture(Itinerary i1, Itinerary i2) {
            if (i1.hasInBoundLeg() && i2.hasInBoundLeg()) {
                return i1.getInBoundLeg().getDepartureTime().compareTo(i2.getInBoundLeg().getDepartureTime());
            } else {
                return 0;
            }
        }

        private int compareOutboundArrival(Itinerary i1, Itinerary i2) {
            if (i1.hasOutBoundLeg() && i2.hasOutBoundLeg()) {
                return i1.getOutBoundLeg().getArrivalTime().compareTo(i2.getOutBoundLeg().getArrivalTime());
            } else {
                return 0;
            }
        }

        private int compareInboundArrival(Itinerary i1, Itinerary i2) {
            if (i1.hasInBoundLeg() && i2.hasInBoundLeg()) {
                return i1.getInBoundLeg().getArrivalTime().compareTo(i2.getInBoundLeg().getArrivalTime());
            } else {
                return 0;
            }
        }

        private int comparePrice(Itinerary i1, Itinerary i2) {
            int compareReturnValue = 0;
            // Prices are rounded up to whole units first. 99.2 and 99.9 both become 100 and tie,
            // leaving the next key to decide, while 99.9 and 100.1 give 100 and 101.
            double firstPriceI1 = Math.ceil(i1.getFirstPrice());
            double firstPriceI2 = Math.ceil(i2.getFirstPrice());
            if (firstPriceI1 < firstPriceI2) {
                compareReturnValue = -1;
            } else if (firstPriceI1 > firstPriceI2) {
                compareReturnValue = 1;
            }
            return compareReturnValue;
        }

        private String getCarrierLabel(Itinerary itinerary) {
            String i1Airline = "";

            List<Carrier> itineraryCarriers = new ArrayList<Carrier>();
            // Collects the distinct carriers of both legs. More than one gives
            // multipleAirlinesLabel, one gives its name, and none gives an empty string.
            itineraryCarriers.addAll(itinerary.getOutBoundLeg().getMarketingCarriers());
            if (itinerary.hasInBoundLeg()) {
                for (Carrier carrier : itinerary.getInBoundLeg().getMarketingCarriers()) {
                    if (!itineraryCarriers.contains(carrier)) {
                        itineraryCarriers.add(carrier);
                    }
                }
            }
            if (itineraryCarriers.size() > 1) {
                i1Airline = multipleAirlinesLabel;
            } else if (itineraryCarriers.size() == 1) {
                i1Airline = itineraryCarriers.get(0).getName();
            }
            return i1Airline;
        }

    }
}
