/*
 * Callbacks that attach share text to an intent and launch a booking for one itinerary option of a
 * search result.
 */
package unnamed;

import android.content.Intent;

import net.brasaro.android.api.DeeplinkUtmTagger;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.searchresults.JourneySearchResult;

public interface BookingLaunchCallbacks {
	/**
	 * The share text is built for a search result, tagged with a deeplink tagger, campaign and
	 * search context.
	 */
	void addShareText(Intent intent, JourneySearchResult searchResult, String tag, DeeplinkUtmTagger tagger, String sourceCampaign, String searchContext);

	void launchTvBooking(BundleAccessor extras, JourneySearchResult searchResult, ItineraryOption option);
}
