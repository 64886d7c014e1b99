/*
 * Handles a click on the multiple-bookings entry. It records two analytics events and adds the
 * search execution metadata and the carrier image base URL to the extras. It then starts
 * MultipleBookingsActivity for a result with request code 12.
 */
package unnamed;

import java.io.Serializable;

import net.brasaro.android.activity.MultipleBookingsActivity;
import net.brasaro.android.analytics.Analytics;
import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.delegates.Action3;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.utility.ActivityNavigator;

public final class MultiBookingClickHandler implements Action3 {

	@Override
	public void call(Object ignored, Object extras, Object result) {
		BundleAccessor out = (BundleAccessor) extras;
		SearchResultMetadata metadata = (SearchResultMetadata) result;
		Analytics.track("BookingPanel", "MultiBookClick", "Click");
		net.brasaro.android.api.Analytics.trackEvent("MultiBookView");

		out.putSerializable("EXTRA_SEARCH_EXECUTION_METADATA", searchMetadata);
		out.putSerializable("EXTRA_BASE_CARRIER_URL", (Serializable) metadata.getCarrierImageBaseUrl());
		launcher.startActivityForResult(MultipleBookingsActivity.class, 12, out);
	}

	private ActivityNavigator launcher;
	private final SearchEngine.SearchExecutionMetaData searchMetadata;

	public MultiBookingClickHandler(ActivityNavigator launcher, SearchEngine.SearchExecutionMetaData searchMetadata) {
		this.launcher = launcher;
		this.searchMetadata = searchMetadata;
	}
}
