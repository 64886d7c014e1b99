/*
 * Declares how one journey search result is turned into the list of booking options shown for it.
 */
package unnamed;

import java.util.List;

import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.ui.BookingOption;

public interface BookingOptionBuilder {

	List<BookingOption> buildBookingOptions(JourneySearchResult itinerary);

}
