/*
 * Booking callbacks for the TV flow: one method writes share text into an intent, and the other
 * fills a bundle and starts the TV booking activity.
 */
package unnamed;

import android.content.Intent;

import net.brasaro.android.R;
import net.brasaro.android.activity.journey.AndroidTvBookingActivity;
import net.brasaro.android.api.DeeplinkUtmTagger;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.utility.ActivityNavigator;

public final class TvBookingShareLauncher implements BookingLaunchCallbacks {
    private final StringProvider resources;
    private final ActivityNavigator navigator;

    public TvBookingShareLauncher(StringProvider resources, ActivityNavigator navigator) {
        this.resources = resources;
        this.navigator = navigator;
    }

    @Override
    public void addShareText(Intent intent, JourneySearchResult result, String s, DeeplinkUtmTagger utmTagger, String d1, String d2) {
        // The result's website deep link is tagged with "twitter_app" before it is appended to the
        // message.
        String url = utmTagger.tagDeeplink(result.getWebsiteDeepLinkUrl(), "twitter_app");
        String template = resources.getString(R.string.journey_share_twitter);
        // The template receives d1, d2 and the literal "Android", in that order; for example, "%s
        // to %s on %s" with "LON" and "NYC" gives "LON to NYC on Android", followed by a space and
        // the tagged URL.
        String message = String.format(template, d1, d2, "Android");
        intent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", message, url));
    }

    @Override
    public void launchTvBooking(BundleAccessor bundle, JourneySearchResult result, ItineraryOption option) {
        bundle.putString("EXTRA_BASE_CARRIER_URL", result.getMetadata().getAgentImageBaseUrl());
        // Only the option's first booking item is passed, and unlike BookingItemLauncher no search
        // parameters are added.
        bundle.putSerializable("EXTRA_BOOKING_ITEM", option.getFirstBookingItem());
        navigator.startActivityWithExtras(AndroidTvBookingActivity.class, bundle);
    }
}
