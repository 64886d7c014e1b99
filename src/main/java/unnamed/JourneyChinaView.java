/*
 * Describes the journey view. It is given passengers, the itinerary, the cabin class, a
 * FeatureFlags callback, the booking options and a listener for entry changes.
 */
package unnamed;

import java.util.List;

import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.ui.BookingOption;

public interface JourneyChinaView {

	void setPassengers(Passengers passengers);

	void setTravelItinerary(JourneySearchResult itinerary);

	void setCabinClass(Search.CabinClass cabinClass);

	void setJourneyCallback(FeatureFlags flags);

	void setBookingOptions(List<BookingOption> options);

	void setListener(BookingOptionListener listener);
}
