/*
 * Picks a result filter from the stage the search is currently in. Destination-airport and
 * destination-country browsing share one filter. For the calendar, the departure window picks
 * between months and date pairs.
 */
package net.brasaro.android.api.filters;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class ResultItemFilterFactory {

	public static AbstractResultItemFilter createFilter(Search search) {
		switch(search.getCurrentStage()) {
		case BrowseDestinationAirport:
		case BrowseDestinationCountry:
			return new BrowseDestinationResultItemFilter();
		case BrowseOriginAirport:
			return new BrowseOriginResultItemFilter();
		case BrowseCalendar:
			FlexibleDateSkyscanner.FlexibleWindow window = search.getDepartureDate().getWindow();
			// An anytime window is browsed by month, so it gets the month filter. Any other window
			// gets the date-pair filter.
			return (window == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) 
				? new MonthResultItemFilter() 
				: new CalendarResultItemFilter();	
		// Any stage not listed above, such as itinerary results, falls back to filtering by
		// carrier.
		default:
			return new ItinerariesResultItemFilter();
		}
	}
}
