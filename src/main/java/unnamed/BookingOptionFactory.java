package unnamed;

import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.ui.BookingOption;

/**
 * Returning BookingOption.EMPTY drops the option, because callers compare against it by identity.
 */
public interface BookingOptionFactory {

	/**
	 * Build a single BookingOption from an ItineraryOption
	 * @param opt - source option
	 */
	BookingOption createBookingOption(ItineraryOption opt, int position, String imageBaseUrl);
}
