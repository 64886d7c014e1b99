/*
 * Listener for an itinerary option being selected or booked.
 */
package unnamed;

import net.brasaro.android.api.model.journeydetails.ItineraryOption;

public interface ItineraryOptionListener {
	void onSelected(ItineraryOption option);

	void onBooked(ItineraryOption option);
}
