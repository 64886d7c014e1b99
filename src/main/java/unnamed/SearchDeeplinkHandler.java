/*
 * Handles the "search" route by parsing the URL's query into a search and putting it on the
 * intent. Any parse error makes it log a failure and return false, so the result handler flags the
 * intent.
 */
package unnamed;

import android.content.Intent;

public final class SearchDeeplinkHandler implements DeeplinkHandler {
    private final QueryParser urlParser;
    private final SearchRequestParser paramsProvider;
    private final Tracker tracker;

    public SearchDeeplinkHandler(QueryParser urlParser, SearchRequestParser paramsProvider, Tracker tracker) {
        this.urlParser = urlParser;
        this.tracker = tracker;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public final boolean handle(Intent intent, String url) {
        QueryParams qp = urlParser.parse(url);
        ParsedSearch parsedSearch = paramsProvider.parse(qp);
        // Set before the error check, so a failed parse still leaves its search on the intent.
        intent.putExtra("EXTRA_SEARCH_FROM_EXTERNAL_SOURCE", parsedSearch.search);

        // Any error at all fails the route, and in that case the multi-window flag is not set.
        if (!parsedSearch.getErrors().isEmpty()) {
            tracker.trackScreen(url);
            return false;
        }

        intent.putExtra("MULTI_WINDOW_DEEPLINK_EXITS_APP_ON_BACK", true);
        tracker.trackError(url);

        return true;
    }

    @Override
    public final boolean canHandle(String url) {
        // Exact, case-sensitive match on "search".
        return url.equals("search");
    }

}
