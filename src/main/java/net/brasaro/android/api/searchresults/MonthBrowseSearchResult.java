/*
 * Keeps browse quotes keyed by pairs of outbound and inbound months and lists them cheapest first.
 * addQuote turns each quote's dates into month-window dates, so quotes in the same months share a
 * key. filterRoutes keeps the entries that pass the post filter and, unless cross-month results
 * are included, those whose outbound and inbound months are equal, then sorts them by price and
 * date. summarize converts that list into summaries, cut down to maxItems.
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

import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.AbstractBrowseQuote;
import net.brasaro.android.api.model.destinations.CalendarBrowseDatePair;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner.FlexibleWindow;
import net.brasaro.android.api.model.destinations.OneWayBrowseQuote;
import net.brasaro.android.api.model.destinations.ReturnBrowseQuote;

public class MonthBrowseSearchResult extends SearchResult {
	private boolean includeCrossMonthResults = false;
	private boolean directOnly = false;
	
	/**
	 * One quote per month pair: HashMap.put lets a later quote with an equal pair replace the
	 * earlier one, whatever its price.
	 */
	private Map<CalendarBrowseDatePair, AbstractBrowseQuote> monthQuotes;
	
	public MonthBrowseSearchResult(boolean includeCrossMonthResults, boolean directOnly) {
		monthQuotes = new HashMap<CalendarBrowseDatePair, AbstractBrowseQuote>();
		this.includeCrossMonthResults = true;
		this.directOnly = directOnly;
	}
	
	public final void addQuote(AbstractBrowseQuote quote) {
		// Don't add results if they're not direct and we're filtering for direct only
		if (directOnly && quote.isDirect() == false) {
			return;
		}
		
		// Quote types other than Outbound and Return leave both dates null and are stored under a
		// pair of nulls.
		FlexibleDateSkyscanner outboundDate = null;
		FlexibleDateSkyscanner inboundDate = null;
		
		if (quote.getType() == AbstractBrowseQuote.Type.Outbound) {
			OneWayBrowseQuote oneWayQuote = (OneWayBrowseQuote)quote;
			outboundDate = new FlexibleDateSkyscanner(oneWayQuote.getOutboundDepartureDate(), FlexibleWindow.WindowMonth);
		}
		else if (quote.getType() == AbstractBrowseQuote.Type.Return) {	
			ReturnBrowseQuote returnQuote = (ReturnBrowseQuote)quote;
			outboundDate = new FlexibleDateSkyscanner(returnQuote.getOutboundDepartureDate(), FlexibleWindow.WindowMonth);
			inboundDate = new FlexibleDateSkyscanner(returnQuote.getInboundDepartureDate(), FlexibleWindow.WindowMonth);
		}
		
		CalendarBrowseDatePair journeyDatePair = new CalendarBrowseDatePair(outboundDate, inboundDate);
		monthQuotes.put(journeyDatePair, quote);
	}
	
	@Override
	public final int getResultCount() {
		return monthQuotes.size();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final List<ResultItemSummary> summarize(final int maxItems, final AbstractResultItemFilter postFilterCriteria,
										   List filtered, Search currentSearch) {		
		List<ResultItemSummary> summaries = null;
		
		if (filtered != null) {
			// Iterate through the filtered routes and create the summary list describing the top number (max)
			summaries = new ArrayList<ResultItemSummary>(filtered.size());
			for (Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote> e : (List<Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote>>) filtered) {
				CalendarBrowseDatePair key = e.getKey();
				AbstractBrowseQuote value = e.getValue();
				// Entries with a null key or quote are skipped, so there can be fewer summaries
				// than filtered entries.
				if (key != null && value != null) {
					FlexibleDateSkyscanner outDate = key.getOutboundDate();
					FlexibleDateSkyscanner inDate = key.getInboundDate();
	
					// The inbound date will be null for singles.
					SearchPatch sp = new SearchResult.SearchPatch(null, null, outDate, inDate);
					// The price is used as it is, without rounding up.
					summaries.add(new ResultItemSummary(outDate.toString(), value.getPrice(), sp));
				}
			}
			
			// limit the list if necessary
			int numToQuote = Math.min(maxItems, summaries.size());
			// Copies the sublist so the returned list stands alone; for example, 12 summaries with
			// maxItems 5 keep the first 5.
			summaries = new ArrayList<ResultItemSummary>(summaries.subList(0, numToQuote));
		}
				
		return summaries;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final List filterRoutes(final int numberToFilter,
		final AbstractResultItemFilter postFilterCriteria, final Search currentSearch) {
				
		Map<CalendarBrowseDatePair, AbstractBrowseQuote> filteredMonthQuotes = new HashMap<CalendarBrowseDatePair, AbstractBrowseQuote>();
		
		for (Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote> entry : monthQuotes.entrySet()) {
			// A null post filter accepts every key; the same-month test uses equals on the
			// month-window dates.
			if ((postFilterCriteria == null || postFilterCriteria.accepts(entry.getKey())) && 
				(includeCrossMonthResults || entry.getKey().getOutboundDate().equals(entry.getKey().getInboundDate()))) {
				filteredMonthQuotes.put(entry.getKey(), entry.getValue());
			}
		}
	
		// Caps the count at the number of entries that passed, so the subList below stays in
		// range.
		int numToFilter = Math.min(numberToFilter, filteredMonthQuotes.size());
		
		// And sort the quotes by lowest price first
		Comparator<Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote>> comparator = new Comparator<Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote>>() {
			
			@Override
			public int compare(Entry<CalendarBrowseDatePair, AbstractBrowseQuote> a, Entry<CalendarBrowseDatePair, AbstractBrowseQuote> b) {
				
				int valueDiff = 0;

				// deal with nulls gracefully
				if (a.getValue() == b.getValue()) {
					valueDiff = 0;
				} else if (a.getValue() == null && b.getValue() != null) {
					valueDiff = 1;
				} else if (a.getValue() != null && b.getValue() == null) {
					valueDiff = -1;
				} else if (a.getValue().getPrice() > b.getValue().getPrice()) {
					valueDiff = 1;
				} else if (a.getValue().getPrice() < b.getValue().getPrice()) {
					valueDiff = -1;
				} else {
					valueDiff = 0;
				}
				
				if (valueDiff == 0) {
					// If equivalent in price, sort by date
					return a.getKey().compareByDates(b.getKey());
				} else {
					return valueDiff;
				}
			}
		};
			
		// Entries with the same price and a compareByDates result of 0 count as one in the
		// TreeSet.
		SortedSet<Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote>> sortedByPrice = new TreeSet<Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote>>(comparator);
	    sortedByPrice.addAll(filteredMonthQuotes.entrySet());
	    // An empty map gives an empty list here, not null.
	    return new ArrayList<Map.Entry<CalendarBrowseDatePair, AbstractBrowseQuote>>(sortedByPrice)
			     											.subList(0, numToFilter);
	}
}
