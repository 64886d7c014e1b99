/*
 * Collects browse quotes into two day-indexed calendars, one for departures and one for returns,
 * and turns them into a price-sorted list of date choices. addQuote files each quote by its type:
 * one-way quotes go into one calendar, and return quotes go into both under their own dates, while
 * counts and the return price range are updated. filterRoutes walks the calendar slots to find the
 * cheapest price for each date pair, taken from either one return ticket or two one-way tickets.
 * summarize then turns the list that filterRoutes returned into display summaries, each carrying a
 * search patch with the chosen dates.
 */
package net.brasaro.android.api.searchresults;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedSet;
import java.util.TreeSet;

import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.AbstractBrowseQuote;
import net.brasaro.android.api.model.destinations.BrowseCalendar;
import net.brasaro.android.api.model.destinations.BrowseCalendar.DaySlot;
import net.brasaro.android.api.model.destinations.CalendarBrowseDatePair;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.destinations.OneWayBrowseQuote;
import net.brasaro.android.api.model.destinations.ReturnBrowseQuote;

public class CalendarBrowseSearchResult extends SearchResult {
	private BrowseCalendar outboundCalendar;
	private BrowseCalendar inboundCalendar;
	/**
	 * Lowest starts at Double.MAX_VALUE and highest at 0, so the first return quote sets both;
	 * until a return quote arrives they keep these starting values.
	 */
	private double lowestReturnQuotePrice = Double.MAX_VALUE;
	private double highestReturnQuotePrice = 0;
	/**
	 * quoteCount counts each accepted quote once, while a return quote adds one to the outbound
	 * count and one to the inbound count as well.
	 */
	private int quoteCount = 0;
	private int outboundQuoteCount = 0;
	private int inboundQuoteCount = 0;
	private boolean outboundFocusHasPendingResults = false;
	private boolean inboundFocusHasPendingResults = false;
	
	private boolean directOnly = false;
	
	/**
	 * Both calendars cover the same lengthInDays days from startDate, so a given slot offset means
	 * the same day in each; filterRoutes relies on this when it compares offsets across them.
	 */
	public CalendarBrowseSearchResult(Date startDate, int lengthInDays, boolean directOnly) {
		outboundCalendar = new BrowseCalendar(startDate, lengthInDays);
		inboundCalendar = new BrowseCalendar(startDate, lengthInDays);
		this.directOnly = directOnly;
	}
	
	public final BrowseCalendar getOutboundCalendar() {
		return outboundCalendar;
	}
	
	public final BrowseCalendar getInboundCalendar() {
		return inboundCalendar;
	}
	
	public final boolean getOutboundFocusHasPendingResults() {
		return outboundFocusHasPendingResults;
	}
	
	public final void setOutboundFocusHasPendingResults(boolean pending) {
		outboundFocusHasPendingResults = pending;
	}

	public final boolean getInboundFocusHasPendingResults() {
		return inboundFocusHasPendingResults;
	}
	
	public final void setInboundFocusHasPendingResults(boolean pending) {
		inboundFocusHasPendingResults = pending;
	}
	
	public final void addQuote(AbstractBrowseQuote quote) {
		// Don't add results if they're not direct and we're filtering for direct only
		if (directOnly && quote.isDirect() == false) {
			return;
		}
		
		// Quotes of any other type reach neither calendar but still raise quoteCount below.
		if (quote.getType() == AbstractBrowseQuote.Type.Outbound) {
			outboundCalendar.addQuote(quote, ((OneWayBrowseQuote)quote).getOutboundDepartureDate().getDate());
			outboundQuoteCount++;
			
		} else if (quote.getType() == AbstractBrowseQuote.Type.Inbound) {
			// An inbound one-way quote is also read through getOutboundDepartureDate, the
			// departure date of its single leg, and filed in the inbound calendar.
			inboundCalendar.addQuote(quote, ((OneWayBrowseQuote)quote).getOutboundDepartureDate().getDate());
			inboundQuoteCount++;
			
		} else if (quote.getType() == AbstractBrowseQuote.Type.Return) {
			if (quote.getPrice() > highestReturnQuotePrice) {
				highestReturnQuotePrice = quote.getPrice();
			}
			if (quote.getPrice() < lowestReturnQuotePrice) {
				lowestReturnQuotePrice = quote.getPrice();
			}
			
			// A return quote lands in both calendars, under its outbound date and under its
			// inbound date, so the slots for both days can find it.
			outboundCalendar.addQuote((ReturnBrowseQuote)quote, ((ReturnBrowseQuote)quote).getOutboundDepartureDate().getDate());
			inboundCalendar.addQuote((ReturnBrowseQuote)quote, ((ReturnBrowseQuote)quote).getInboundDepartureDate().getDate());
			outboundQuoteCount++;
			inboundQuoteCount++;
		}
		
		quoteCount++;
	}
	
	@Override
	public final int getResultCount() {
		return quoteCount;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final List<ResultItemSummary> summarize(int maxItems, AbstractResultItemFilter postFilterCriteria, List filtered,
			Search currentSearch) {

		// Stays null when filtered is null, so the caller gets null back rather than an empty
		// list.
		List<ResultItemSummary> summaries = null;
		
		if (filtered != null) {
			// Iterate through the filtered routes and create the summary list
			summaries = new ArrayList<ResultItemSummary>(filtered.size());
			// Each entry pairs dates with the cheapest price built by filterRoutes; a list of any
			// other entry type fails here with ClassCastException.
			for (Map.Entry<CalendarBrowseDatePair, Double> e : (List<Map.Entry<CalendarBrowseDatePair, Double>>) filtered) {
				FlexibleDateSkyscanner outDate = new FlexibleDateSkyscanner(e.getKey().getOutboundDate());
				
				FlexibleDateSkyscanner inDate = null;
				// Single journeys carry a null inbound date, so the patch then has no return date.
				if (e.getKey().getInboundDate() != null) {
					inDate = new FlexibleDateSkyscanner(e.getKey().getInboundDate());
				}
				
				SearchPatch sp = new SearchResult.SearchPatch(null, null, 
						outDate,
						inDate);
				// The label is the long form of the outbound date, and the price is rounded up, so
				// 110.2 is shown as 111.
				summaries.add(new ResultItemSummary(outDate.toLongString(), Math.ceil(e.getValue()), sp));
			}
		}
		
		return summaries;
	}
	
	@Override
	public final List filterRoutes(int numberToFilter, AbstractResultItemFilter postFilterCriteria, Search currentSearch) {
		// Stays null when the outbound calendar has no slots, and that null is what summarize
		// later receives.
		List<Map.Entry<CalendarBrowseDatePair, Double>> filtered = null;
		
		if (outboundCalendar != null && outboundCalendar.getSlots().isEmpty() == false) {
			Map<CalendarBrowseDatePair, Double> cheapestQuotes = new HashMap<CalendarBrowseDatePair, Double>();
			
			if (currentSearch.isReturnTrip()) {				
				int outboundOffset = 0;
				for (DaySlot outSlot : outboundCalendar.getSlots()) {
					if (outSlot != null && outSlot.getCheapestQuote() != null) {
						int inboundOffset = 0;
						// an outbound journey has been found. use the inbound journeys to find the cheapest
						// return journey and add it to the list
						for (DaySlot inSlot : inboundCalendar.getSlots()) {
							// Only inbound days on or after the outbound day are paired. With the
							// outbound day at offset 3, inbound offsets 0 to 2 are skipped, so no
							// return leaves before departure, while a same-day return is kept.
							if (inboundOffset >= outboundOffset && inSlot != null) {
								FlexibleDateSkyscanner outDate = outboundCalendar.getDay(outboundOffset);
								FlexibleDateSkyscanner inDate = inboundCalendar.getDay(inboundOffset);
								
								CalendarBrowseDatePair journeyDatePair = new CalendarBrowseDatePair(outDate, inDate);
								
								if (postFilterCriteria == null  || postFilterCriteria.accepts(journeyDatePair)) {
									// Float.MAX_VALUE marks that no price was found; because both
									// candidates start there, a pair is stored only if at least
									// one of them got a real price.
									double singleTicketPrice = Float.MAX_VALUE;
									// First check for a return journey on this date
									AbstractBrowseQuote returnQuote = outSlot.findReturnQuote(inDate.getDate(), 1);
									if (returnQuote != null) {
										singleTicketPrice = Math.ceil(returnQuote.getPrice());
									}

									double splitTicketPrice = Float.MAX_VALUE;
									// Then check for singles
									AbstractBrowseQuote cheapestOutbound = outSlot.getCheapestOutboundQuote();
									// The inbound slot's cheapest one-way quote prices the return
									// leg, because inbound one-way quotes are filed there by their
									// departure day.
									AbstractBrowseQuote cheapestInbound = inSlot.getCheapestOutboundQuote();				
									if (cheapestOutbound != null && cheapestInbound != null) {
										splitTicketPrice = Math.ceil(cheapestOutbound.getPrice() + cheapestInbound.getPrice());
									}
									
									// Example: a return quote of 120.3 rounds to 121, and singles
									// of 50.2 + 60.5 = 110.7 round to 111, so 111 is stored for
									// the pair.
									if (singleTicketPrice < Float.MAX_VALUE || splitTicketPrice < Float.MAX_VALUE) {
										cheapestQuotes.put(journeyDatePair, Math.min(singleTicketPrice, splitTicketPrice));
									}
								}
							}
							// Keep a running index of where we are within the inbound slots
							inboundOffset++;
						}
					}

					// Keep a running index of where we are within the outbound slots
					outboundOffset++;
				}
			} else {
				// We're searching for single journeys. Use the outbound slots only
				int offset = 0;
				for (DaySlot slot : outboundCalendar.getSlots()) {
					// Each day that has a one-way outbound quote becomes a pair with a null
					// inbound date.
					if (slot != null && slot.getCheapestOutboundQuote() != null) {
						FlexibleDateSkyscanner outDate = outboundCalendar.getDay(offset);
						CalendarBrowseDatePair journeyDatePair = new CalendarBrowseDatePair(outDate, null);
						if (postFilterCriteria == null || postFilterCriteria.accepts(journeyDatePair)) {
							cheapestQuotes.put(journeyDatePair, Math.ceil(slot.getCheapestOutboundQuote().getPrice()));
						}
					}
					// Keep a running index of where we are within the outbound slots
					offset++;
				}
			}
			
			// Caps the count at the number of pairs found, so the subList below never runs past
			// the end.
			int numToFilter = Math.min(numberToFilter, cheapestQuotes.size());

		    // Sort the date pairs by lowest price
			Comparator<Map.Entry<CalendarBrowseDatePair, Double>> comparator = new Comparator<Map.Entry<CalendarBrowseDatePair, Double>>() {
				
				@Override
				public int compare(Entry<CalendarBrowseDatePair, Double> a, Entry<CalendarBrowseDatePair, Double> b) {
					int valueDiff = a.getValue().compareTo(b.getValue()); 
					if (valueDiff == 0) {
						// If equivalent in price, sort by date
						return a.getKey().compareByDates(b.getKey());
					} else {
						return valueDiff;
					}
				}
			};
				
			// A TreeSet keeps only one of any entries that compare as 0; pairs with equal prices
			// stay apart only when compareByDates tells them apart.
			SortedSet<Map.Entry<CalendarBrowseDatePair, Double>> sortedByPrice = new TreeSet<Map.Entry<CalendarBrowseDatePair, Double>>(comparator);
		    sortedByPrice.addAll(cheapestQuotes.entrySet());
		    // Copies the sorted entries into a list and keeps a view of the first numToFilter, the
		    // cheapest ones.
		    filtered = new ArrayList<Map.Entry<CalendarBrowseDatePair, Double>>(sortedByPrice)
																		     .subList(0, numToFilter);
		}
		
		return filtered;
	}
	
	@Override
	public String toString() {
		String s = "Calendar search result with " + quoteCount + " quotes for outbound " + outboundCalendar + " and inbound" + inboundCalendar;
		return s;
	}
	
}
