/*
 * Holds the detail of one journey: outbound and inbound segments, the bookable itinerary options,
 * a deep link, an id, a pending count and status flags. Parsing code fills it in through the add
 * and set methods. getResultCount counts the itinerary options, and summarize and filterRoutes
 * return null because this result is not summarized.
 */
package net.brasaro.android.api.searchresults;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.journeydetails.ItinerarySeg;

public class JourneySearchResult extends SearchResult {
	/**
	 * The segment and option getters return the live lists, so a caller's edits change this
	 * result.
	 */
	private List<ItinerarySeg> outboundSegments;
	private List<ItinerarySeg> inboundSegments;
	private List<ItineraryOption> itineraryOptions;
	private boolean hasFailed;
	private boolean hasNotAvailable;
	private boolean hasEstimated;
	private boolean hasCurrent;

	private int pendingCount;
	private String websiteDeepLinkUrl;
	
	private String id;
	
	public JourneySearchResult () {
		outboundSegments = new ArrayList<ItinerarySeg>();
		inboundSegments = new ArrayList<ItinerarySeg>();
		itineraryOptions = new ArrayList<ItineraryOption>();
	}

	public final String getId() {
		return id;
	}
	
	public final void setId(String id) {
		this.id = id;
	}
	
	public final String getWebsiteDeepLinkUrl() {
		return websiteDeepLinkUrl;
	}

	public final void setWebsiteDeepLinkUrl(String websiteDeepLinkUrl) {
		this.websiteDeepLinkUrl = websiteDeepLinkUrl;
	}
	
	public final void setHasFailed(boolean hasFailed) {
		this.hasFailed = hasFailed;
	}

	public final void setHasNotAvailable(boolean hasNotAvailable) {
		this.hasNotAvailable = hasNotAvailable;
	}

	public final void setHasEstimated(boolean hasEstimated) {
		this.hasEstimated = hasEstimated;
	}

	public final void setHasCurrent(boolean hasCurrent) {
		this.hasCurrent = hasCurrent;
	}
	
	public final int getPendingCount() {
		return pendingCount;
	}
	
	public final void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}
	
	public final List<ItinerarySeg> getOutboundSegments() {
		return outboundSegments;
	}
	
	public final void addOutboundSegment(ItinerarySeg seg) {
		outboundSegments.add(seg);
	}
	
	public final List<ItinerarySeg> getInboundSegments() {
		return inboundSegments;
	}
	
	public final void addInboundSegment(ItinerarySeg seg) {
		inboundSegments.add(seg);
	}
	
	public final List<ItineraryOption> getItineraryOptions() {
		return itineraryOptions;
	}
	
	public final void addItineraryOption(ItineraryOption itineraryOption)
	{
		itineraryOptions.add(itineraryOption);
	}
	
	/**
	 * Putting an option at index 0 changes which option isFirstOptionDefault inspects.
	 */
	public final void insertItineraryOption(ItineraryOption itineraryOption) {
		itineraryOptions.add(0, itineraryOption);
	}
	
	/**
	 * Returns true when there are no itinerary options or the first option
	 * has a single booking item.
	 */
	public final boolean isFirstOptionDefault() {		
		// Only the first option's hasSingleBookingItem matters; later options are never checked.
		// An empty list gives true.
		return itineraryOptions == null || itineraryOptions.size() <= 0 || itineraryOptions.get(0).hasSingleBookingItem();
	}
	
	@Override
	public final int getResultCount() {
		// Counts itinerary options only, not segments.
		return itineraryOptions.size();
	}
	
	@Override
	public final List<ResultItemSummary> summarize(int maxItems, AbstractResultItemFilter postFilterCriteria, List filtered,
			Search currentSearch) {
		// Itinerary searches don't do summaries.
		return null;
	}

	@Override
	public final List filterRoutes(int numberToFilter,
			AbstractResultItemFilter postFilterCriteria, Search currentSearch) {
		// Itinerary searches don't filter.
		return null;
	}
	
	
}
