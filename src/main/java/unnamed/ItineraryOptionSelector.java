package unnamed;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.JourneySearchResult;

/**
 * Records that an itinerary option of a journey was chosen at the given price.
 */
public interface ItineraryOptionSelector {
	/**
	 * price is a float, so fares carry float rounding.
	 */
	void select(Search search, JourneySearchResult result, float price);
}
