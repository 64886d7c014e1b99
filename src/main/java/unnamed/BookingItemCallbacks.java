/*
 * Callback that launches a booking for one item and its search-result metadata.
 */
package unnamed;

import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.searchresults.SearchResultMetadata;

public interface BookingItemCallbacks {
	void launchBooking(ItineraryBookingItem item, SearchResultMetadata metadata);
}
