/*
 * Copies the carrier image base URL from the result metadata, the search given at construction and
 * the chosen booking item into the extras accessor, then starts the Android TV booking activity
 * with those extras.
 */
package unnamed;

import net.brasaro.android.activity.journey.AndroidTvBookingActivity;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.utility.ActivityNavigator;

public final class BookingItemLauncher implements BookingItemCallbacks {
    private final ActivityNavigator navigator;
    private BundleAccessor extras;
    private Search search;

    public BookingItemLauncher(ActivityNavigator navigator, BundleAccessor extras, Search search) {
        this.navigator = navigator;
        this.extras = extras;
        this.search = search;
    }

    @Override
    public void launchBooking(ItineraryBookingItem bookingItem, SearchResultMetadata metadata) {
        extras.putString("EXTRA_BASE_CARRIER_URL", metadata.getAgentImageBaseUrl());
        extras.putSerializable("EXTRA_SEARCH_PARAMETERS", search);
        extras.putSerializable("EXTRA_BOOKING_ITEM", bookingItem);
        // All three extras are written before this call, because the navigator receives the same
        // accessor object that was filled above.
        navigator.startActivityWithExtras(AndroidTvBookingActivity.class, extras);
    }
}
