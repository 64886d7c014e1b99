package unnamed;

import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;

/**
 * Books one item of a multi-ticket itinerary with its agent.
 */
public interface BookingHandler {
	/**
	 * Takes a single item, so an itinerary with several tickets needs one call for each.
	 */
	void book(ItineraryBookingItem item);
}
