/*
 * Handles the "home" route by putting its source's search and the home-deeplink flag on the
 * intent, then logging the URL.
 */
package unnamed;

import android.content.Intent;

public final class HomeDeeplinkHandler implements DeeplinkHandler {
    private final SearchSource externalSource;
    private final Tracker tracker;
    public HomeDeeplinkHandler(Tracker tracker, SearchSource externalSource) {
        this.tracker = tracker;
        this.externalSource = externalSource;
    }

    @Override
    public final boolean handle(Intent intent, String url) {
        intent.putExtra("EXTRA_SEARCH_FROM_EXTERNAL_SOURCE", externalSource.getSearch());
        intent.putExtra("EXTRA_SEARCH_IS_HOME_DEEPLINK", true);

        // In AnalyticsDeeplinkTracker, trackError logs the "DeeplinkLaunchSuccess" action.
        tracker.trackError(url);

        return true;
    }

    @Override
    public final boolean canHandle(String url) {
        // The match is exact and case-sensitive, so "Home" falls through to later handlers.
        return url.equals("home");
    }

}
