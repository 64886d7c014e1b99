/*
 * Holds itineraries and filter statistics from a flight search and ranks carriers by their
 * cheapest itinerary. filterRoutes groups a snapshot of the itineraries under one representative
 * carrier each and keeps, per carrier, the lowest rounded-up price among itineraries that pass
 * both the post-filter and the search's own filter, then sorts the result. summarize turns that
 * list into summaries whose search patch names the carrier. The filterStats checks need
 * setFilterStats called first, or they dereference null.
 */
package net.brasaro.android.api.searchresults;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.util.TreeSet;

import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.model.routedate.Itinerary;

public class ItinerariesSearchResult extends SearchResult {
	private List<Itinerary> itineraries;
	private FilterStats filterStats;
	private int totalQuoteRequests;
	private int removedQuoteRequests;
	
	// Number of origins or destinations at which the filter limit counts as exceeded
	private static int filterLimit = 2;
	
	private int pageSize;
	
	public ItinerariesSearchResult() {
		itineraries = new ArrayList<Itinerary>();
		// The starting page size comes from the config service; setPageSize overrides it later.
		pageSize = ServiceLocator.getConfigService().getInitialPageSize();
	}

	/**
	 * The copy is made under the lock, so callers can iterate over it while other threads keep
	 * adding itineraries.
	 */
	public synchronized final List<Itinerary> getItineraries() {
		return new ArrayList<Itinerary> (itineraries);
	}
	
	public synchronized final void addItinerary(Itinerary itinerary) {
		itineraries.add(itinerary);
	}
	
	public final int getItineraryCount()
	{
		return itineraries.size();
	}
	
	public final FilterStats getFilterStats() {
		return filterStats;
	}
	
	public final void setFilterStats(FilterStats filterStats)
	{
		this.filterStats = filterStats;
	}
	
	public final int getTotalQuoteRequests() {
		return totalQuoteRequests;
	}
	
	public final void setTotalQuoteRequests(int n) {
		totalQuoteRequests = n;
	}
	
	public final int getRemovedQuoteRequests() {
		return removedQuoteRequests;
	}
	
	public final void setRemovedQuoteRequests(int n) {
		removedQuoteRequests = n;
	}
	
	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	@Override
	public final int getResultCount() {
		return itineraries.size();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final List<ResultItemSummary> summarize(int maxItems, AbstractResultItemFilter postFilterCriteria, List filtered,
			Search currentSearch) {

		List<ResultItemSummary> summaries;
		if (filtered == null) {
			summaries = null;
		} else {
			// Iterate through the filtered routes and create the summary list describing the carriers
			summaries = new ArrayList<ResultItemSummary>(filtered.size());
			// Each entry maps a carrier to its rounded-up price from filterRoutes; the summary
			// label is the carrier's name.
			for (Map.Entry<Carrier, Double> e : (List<Map.Entry<Carrier, Double>>) filtered) {
				SearchPatch sp = new SearchResult.SearchPatch(null,
						null,
						null,
						null,
						e.getKey());
				summaries.add(new ResultItemSummary(e.getKey().getName(), e.getValue(), sp));
			}
		}
		
		return summaries;
	}
	
	@Override
	public final List filterRoutes(int numberToFilter,
			AbstractResultItemFilter postFilterCriteria, Search currentSearch) {
		List<Entry<Carrier, Double>> filtered = null;
		
		if (itineraries != null && !itineraries.isEmpty()) {
			Map<Carrier, Double> cheapestQuotes = new HashMap<Carrier, Double>();
			// Loops over the copy from getItineraries rather than the field, so adds made during
			// the loop do not disturb it.
			for (Itinerary itinerary : getItineraries()) {
				Carrier carrier = null;
				// An itinerary with mismatched carriers (including duplicates) is represented by the virtual carrier "MULTI"
				if (itinerary.hasMismatchedCarriers()) { 
					carrier = new Carrier("MULTI", AppConfig.getMultiCarrierName(), "MULTI", false);
				} else {
					
					// Use just the first carrier to represent the itinerary
					if (itinerary.getOutBoundLeg().getMarketingCarriers().size() > 0) {
						// An itinerary with no outbound marketing carriers keeps a null carrier
						// and is skipped below.
						carrier = itinerary.getOutBoundLeg().getMarketingCarriers().get(0);
					} 
				}
				
				// The post filter tests the carrier and the search's filter tests the whole
				// itinerary; a null post filter accepts every carrier.
				if (carrier != null && (postFilterCriteria == null || postFilterCriteria.accepts(carrier))) {
					// Test that the itinerary respects the filter
    				if (currentSearch.getFilter().accepts(itinerary)) {
    					// Round up the price and find carrier cheapest
    					double price = Math.ceil(itinerary.getFirstPrice());
    					// Example: prices of 99.1 and 87.4 for one carrier round to 100 and 88,
    					// and 88 is kept.
    					Double prevPrice = cheapestQuotes.get(carrier); // can be null for first time
    					cheapestQuotes.put(carrier, (prevPrice != null) ? Math.min(prevPrice, price) : price);
    				}
				}
			}
			
			int numToFilter = Math.min(numberToFilter, cheapestQuotes.size());
						
		    // Sort the carriers by lowest price
			Comparator<Entry<Carrier, Double>> comparator = new Comparator<Entry<Carrier, Double>>() {
				
				@Override
				public int compare(Entry<Carrier, Double> a, Entry<Carrier, Double> b) {
					int valueDiff = a.getValue().compareTo(b.getValue()); 
					if (valueDiff == 0) {
						// If equivalent in price, sort by name
						return a.getKey().compareForSorting(b.getKey());
					} else {
						return valueDiff;
					}
				}
			};
				
			// Equal prices are ordered by compareForSorting; entries that still compare as 0
			// collapse into one inside the TreeSet.
			SortedSet<Map.Entry<Carrier, Double>> sortedByPrice = new TreeSet<Map.Entry<Carrier, Double>>(comparator);
		    sortedByPrice.addAll(cheapestQuotes.entrySet());
		    filtered = new ArrayList<Map.Entry<Carrier, Double>>(sortedByPrice)
																		     .subList(0, Math.min(numToFilter, sortedByPrice.size()));
		}
		
		return filtered;
	}
	
	public final boolean isFilterStatsExceeded() {
		return exceedsFilterLimit(filterStats);
	}
	
	/**
	 * Static, so it can be used with any FilterStats. With a limit of 2, two origins and one
	 * destination give true; null stats throws NullPointerException.
	 */
	public static boolean exceedsFilterLimit(FilterStats filterStats) {
		return filterStats.getOrigins().size() >= filterLimit || filterStats.getDestinations().size() >= filterLimit;
	}
	
	public final boolean hasMultipleCarriers() {
		// This check and hasManyCarrierFilters give the same answer: true once the carrier stats
		// hold two or more entries.
		return filterStats.getCarrierStats().size() >= 2;
	}
	
	public final boolean hasManyCarrierFilters() {
		return filterStats.getCarrierStats().size() >= 2;
	}

}
