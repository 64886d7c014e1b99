/*
 * Gathers the places parsed from a fuzzy place lookup, together with counts of the nodes received
 * and the nodes parsed. Callers call incrementNodesReturnedFromServer for each node and addPlace
 * for each one parsed, so toString shows how many were dropped. summarize and filterRoutes return
 * null for this result type.
 */
package net.brasaro.android.api.searchresults;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;

public class FuzzyPlaceSearchResult extends SearchResult {
	
	private List<Place> places;
	private String searchResultsBasedOn;
	
	/**
	 * The two counters differ when a node received from the server does not become a Place; only
	 * toString reads them.
	 */
	private int nodesReturnedFromServer;
	private int nodesSuccessfullyParsed;
	
	public FuzzyPlaceSearchResult() {
		places = new ArrayList<Place>();
	}
	
	public final String getSearchResultsBasedOn() {
		return searchResultsBasedOn;
	}
	
	public final void setSearchResultsBasedOn(String s) {
		searchResultsBasedOn = s;
	}
	
	public final void incrementNodesReturnedFromServer() {
		nodesReturnedFromServer++;
	}
	
	/**
	 * Returns the live list, so a caller's changes to it show up in getResultCount.
	 */
	public final List<Place> getPlaces()
	{
		return places;
	}
	
	public final void addPlace(Place p) {
		nodesSuccessfullyParsed++;
		places.add(p);
	}
	
	@Override
	public final int getResultCount() {
		return places.size();
	}
	
	@Override
	public final List<ResultItemSummary> summarize(int maxItems, AbstractResultItemFilter postFilterCriteria, List filtered,
			Search currentSearch) {
		return null; // not supported on fuzzy node searching
	}

	@Override
	public final List filterRoutes(int numberToFilter, AbstractResultItemFilter postFilterCriteria,
			Search currentSearch) {
		return null; // not supported on fuzzy node searching
	}
		
	@Override
	public String toString() {
		return "FuzzyPlaceSearchResult{" +
				"nodesSuccessfullyParsed=" + nodesSuccessfullyParsed +
				", nodesReturnedFromServer=" + nodesReturnedFromServer +
				", searchResultsBasedOn='" + searchResultsBasedOn + '\'' +
				'}';
	}
}
