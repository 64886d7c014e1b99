/*
 * Turns an itinerary option from the server into a BookingOption view row. Device info decides
 * deep links, booking-number visibility and the mobile-site button, the price formatter gives the
 * price text, and the string provider gives a fallback label. Only the first agent and first
 * booking item are read. The shared EMPTY option comes back unless there is an agent and a booking
 * item and every booking item is available.
 */
package net.brasaro.android;

import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.ui.BookingOption;

import unnamed.BookingOptionFactory;
import unnamed.DeviceInfo;
import unnamed.PriceFormatter;
import unnamed.StringProvider;

/**
 * Handler for creating {@link BookingOption} objects by extracting
 * data from an {@link ItineraryOption}.
 */
public final class BookingOptionMapper implements BookingOptionFactory {
	
	private final PriceFormatter priceFormatter;
	private DeviceInfo deviceInfo;
	private final StringProvider textProvider;
	
	public BookingOptionMapper(PriceFormatter priceFormatter, DeviceInfo deviceInfo, StringProvider textProvider) {
		this.priceFormatter = priceFormatter;
		this.deviceInfo = deviceInfo;
		this.textProvider = textProvider;
	}
	
	/**
	 * Builds a booking option object for the given {@link ItineraryOption}
	 * @param source server row containing an itinerary with prices
	 * @return the results row filled with view settings, or {@link BookingOption#EMPTY}
	 *         when the source has no available agent booking.
	 */
	@Override
	public final BookingOption createBookingOption(ItineraryOption source, int id, String brandLogo) {
		BookingOption bookingOption = BookingOption.EMPTY;

		// base build using agent bookings information
		Agent agent = source.getFirstAgent();
		ItineraryBookingItem bookingItem = source.getFirstBookingItem();
		// All three checks must pass; if any fails, the caller gets BookingOption.EMPTY itself,
		// not a new object.
		if (source.areAllBookingItemsAvailable() && agent != null && bookingItem != null) {
			bookingOption = new BookingOption();
			// Deep links are enabled only off tablets and only with a non-empty URL; for example a
			// phone with an empty URL gets false.
			bookingOption.deepLinkEnabled = deviceInfo.isTablet() || bookingItem.getDeepLinkUrl() == null ||
					bookingItem.getDeepLinkUrl().length() <= 0 ? false : true;
			
			// A status that is estimated or failed switches to the estimated-price label; a null
			// status keeps the normal price label.
			boolean shouldShowEstimate = (bookingItem.getStatus() != null && bookingItem.getStatus().isEstimatedOrFailed()) ? true
					: false;
			bookingOption.priceLabelResId = (shouldShowEstimate) ? R.string
					.journey_estimatedprice : R.string.journey_detail_price;

			bookingOption.agentName = agent.getName();

			bookingOption.bookingNumberVisible = !deviceInfo.isTablet() && agent.getBookingNumber() != null &&
					agent.getBookingNumber().length() > 0 ? true : false;

			float totalPrice = source.getTotalPrice();
			// A total of zero or less, for example 0f, shows the check-price text instead of a
			// formatted amount, while price still keeps the raw value.
			bookingOption.priceText = totalPrice > 0 ? this.priceFormatter.formatPrice(totalPrice,
					false, false) : this.textProvider.getString(R.string.journey_check_price);
			bookingOption.price = totalPrice;

            bookingOption.mobileSite = agent.isMobileOptimisedSite();
            // The mobile-site button needs both an agent with a mobile-optimised site and a paid
            // device; otherwise mobileSite is reset to false, so an unpaid device gets the browser
            // button even when the agent offers a mobile site.
            if(bookingOption.mobileSite && deviceInfo.isPaid()) {
                bookingOption.mobileSite = true;
                bookingOption.bookButtonTextResId = R.string.journey_detail_book_by_browser_mobile;
                bookingOption.bookIconResId = R.drawable.booking_agent_icon_mobile_site;
            }
            else {
                bookingOption.mobileSite = false;
                bookingOption.bookButtonTextResId = R.string
                        .journey_website;
                bookingOption.bookIconResId = R.drawable.booking_agent_icon_browser;
            }
			bookingOption.optionId = id;
			bookingOption.logoUrl = agent.buildLogoUrl(brandLogo);
			bookingOption.facilitatedBooking = agent.isFacilitatedBooking();
		}
		return bookingOption;
	}
}
