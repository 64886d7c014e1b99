/*
 * Tablet route that accepts any URL and fills the intent like the home route, with its source's
 * search and the home-deeplink flag. It logs a "DeeplinkLaunchTV" event with the URL.
 */
package unnamed;

import android.content.Intent;

public final class TvDeeplinkHandler implements DeeplinkHandler {
    private final SearchSource externalSource;
    private final Tracker tracker;
    public TvDeeplinkHandler(Tracker tracker, SearchSource externalSource) {
        this.tracker = tracker;
        this.externalSource = externalSource;
    }

    @Override
    public final boolean handle(Intent intent, String url) {
        intent.putExtra("EXTRA_SEARCH_FROM_EXTERNAL_SOURCE", externalSource.getSearch());
        intent.putExtra("EXTRA_SEARCH_IS_HOME_DEEPLINK", true);

        tracker.trackEvent("DeeplinkLaunchTV", url);

        // Always succeeds, so the result handler takes its campaign branch.
        return true;
    }

    @Override
    public final boolean canHandle(String url) {
        // Accepts every route name. It is the only handler on tablets.
        return true;
    }

}
