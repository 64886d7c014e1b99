/*
 * Catch-all route: puts its source's search and the search-error flag on the intent and logs the
 * URL through trackScreen.
 */
package unnamed;

import android.content.Intent;

public final class ErrorDeeplinkHandler implements DeeplinkHandler {
    private SearchSource externalSource;
    private final Tracker tracker;
    public ErrorDeeplinkHandler(Tracker tracker, SearchSource externalSource) {
        this.tracker = tracker;
        this.externalSource = externalSource;
    }

    @Override
    public final boolean handle(Intent intent, String url) {
        intent.putExtra("EXTRA_SEARCH_FROM_EXTERNAL_SOURCE", externalSource.getSearch());
        intent.putExtra("EXTRA_SEARCH_HAS_ERRORS", true);
        tracker.trackScreen(url);
        // Always reports success, so the result handler takes its campaign branch even for this
        // route.
        return true;
    }

    @Override
    public final boolean canHandle(String url) {
        // Accepts every route name, so any handler listed after it is never reached.
        return true;
    }

}
