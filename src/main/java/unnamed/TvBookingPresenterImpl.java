/*
 * Keeps a booking item and a base carrier URL across recreation through saveState and
 * restoreState. onViewsLoaded writes the item's agent name, formatted price and route to the view,
 * then asks the QR service to encode the item's deep link and sets the bitmap when the callback
 * delivers it. bookingItem is set only by restoreState, so restoreState must run with a saved item
 * before onViewsLoaded, or the screen stays empty.
 */
package unnamed;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;

/**
 * Shows the booking item passed in EXTRA_BOOKING_ITEM: agent, price and route as text, and the
 * item's deep link as a QR code to open on a phone.
 */
public final class TvBookingPresenterImpl implements TvBookingPresenter {
	private static final String EXTRA_BOOKING_ITEM = "EXTRA_BOOKING_ITEM";
	private static final String EXTRA_BASE_CARRIER_URL = "EXTRA_BASE_CARRIER_URL";

	private final QrCodeService qrCodeService;
	private final TvBookingView view;
	private final PlaceFormatter placeFormatter;
	private final PriceFormatter priceFormatter;
	private final DateFormatter2 dateFormatter;
	private final DurationFormatter durationFormatter;
	private final StringProvider strings;
	private ItineraryBookingItem bookingItem;
	private String baseCarrierUrl;

	public TvBookingPresenterImpl(QrCodeService qrCodeService, TvBookingView view, PlaceFormatter placeFormatter,
			PriceFormatter priceFormatter, DateFormatter2 dateFormatter, DurationFormatter durationFormatter, StringProvider strings) {
		this.qrCodeService = qrCodeService;
		this.view = view;
		this.placeFormatter = placeFormatter;
		this.priceFormatter = priceFormatter;
		this.dateFormatter = dateFormatter;
		this.durationFormatter = durationFormatter;
		this.strings = strings;
	}

	@Override
	public void restoreState(BundleAccessor state) {
		// A null state, as on first creation, leaves both fields as they were.
		if (state != null) {
			bookingItem = (ItineraryBookingItem) state.getSerializable(EXTRA_BOOKING_ITEM);
			baseCarrierUrl = state.getString(EXTRA_BASE_CARRIER_URL);
		}
	}

	@Override
	public void saveState(BundleAccessor state) {
		// Null values are stored too, so a later restore reads them back as null.
		state.putSerializable(EXTRA_BOOKING_ITEM, bookingItem);
		state.putString(EXTRA_BASE_CARRIER_URL, baseCarrierUrl);
	}

	@Override
	public void onViewsLoaded() {
		if (bookingItem == null) {
			return;
		}
		if (bookingItem.getAgent() != null) {
			view.setAgentName(bookingItem.getAgent().getName());
		}
		view.setPrice(priceFormatter.formatPrice(bookingItem.getPrice(), true, false));
		// A return-only ticket has no outbound leg; its route is the inbound leg's.
		view.setRoute(bookingItem.getOutboundOrigin() == null ? routeOf(bookingItem.getInboundOrigin(), bookingItem.getInboundDestination())
				: routeOf(bookingItem.getOutboundOrigin(), bookingItem.getOutboundDestination()));
		// The QR code may arrive after this method returns; the view skips it if its image view is
		// missing.
		qrCodeService.generateQrCode(bookingItem.getDeepLinkUrl(), new QrCodeService.Callback() {
			@Override
			public void onBitmap(BitmapHolder bitmap) {
				view.setQrCode(bitmap.bitmap);
			}
		});
	}

	private String routeOf(Place from, Place to) {
		// Gives an empty route when the origin or the formatter is missing; with a destination the
		// route reads e.g. "London - Paris", without one just "London".
		if (from == null || placeFormatter == null) {
			return "";
		}
		String route = placeFormatter.getPlaceName(from);
		return to == null ? route : route + " - " + placeFormatter.getPlaceName(to);
	}
}
