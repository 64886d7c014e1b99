/*
 * Builds a display title string for an itinerary booking item.
 */
package unnamed;

import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;

public interface ItineraryBookingItemFormatter {
    String formatTitle(ItineraryBookingItem itineraryBookingItem);

}
