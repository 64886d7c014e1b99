/*
 * Builds the booking option list for a search result. Each itinerary option goes through the
 * factory and empty results are dropped. The filter then either sorts the list or puts a 'Multiple
 * Bookings' entry first. The string provider supplies the subtitle used when the result has
 * several agents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.ui.BookingOption;
import net.brasaro.android.ui.BookingOptionSorter;

public final class BookingOptionBuilderImpl implements BookingOptionBuilder {

	private final BookingOptionFactory bookingOptionFactory;
	private final Filter filter;
	private final StringProvider resources;

	public BookingOptionBuilderImpl(BookingOptionFactory bookingOptionFactory, Filter filter, StringProvider resources) {
		this.bookingOptionFactory = bookingOptionFactory;
		this.filter = filter;
		this.resources = resources;
	}

	@Override
	public List<BookingOption> buildBookingOptions(JourneySearchResult itinerary) {
		List<BookingOption> bookingOptions = new ArrayList<BookingOption>();
		int position = 0;

		for (ItineraryOption option : itinerary.getItineraryOptions()) {
			// Position counts every itinerary option, including ones the factory turns into EMPTY.
			// With options A, B and C where B yields EMPTY, the list holds A at position 0 and C
			// at position 2.
			BookingOption bookingOption = bookingOptionFactory.createBookingOption(option, position++, itinerary.getMetadata().getAgentImageBaseUrl());
			// The check is by reference against the shared EMPTY instance, so only that exact
			// object is skipped.
			if (bookingOption != BookingOption.EMPTY) {

				// When the first option is not the default, every kept option gets the
				// multiple-agents subtitle.
				if(!itinerary.isFirstOptionDefault())
				{
					bookingOption.subtitle = resources.getString(R.string.journey_multipleagents);
				}

				bookingOptions.add(bookingOption);
			}
		}

		// An empty input yields an empty list under the mobile-only filter, and otherwise a list
		// holding only MULTIPLE_BOOKINGS.
		if (filter.isMobileOnlyFilter()) {
			bookingOptions = new BookingOptionSorter().orderItems(bookingOptions);
		} else {
			// Add a 'Multiple Bookings' option to the list.
			bookingOptions.add(0, BookingOption.MULTIPLE_BOOKINGS);
		}

		return bookingOptions;
	}


}
