/*
 * Browses a route by month through the shared SearchRequest flow, supplying only its parser and a
 * stage step. The parser is built with true and the search's direct-flights-only setting.
 * applyStage returns the search it is given unchanged, unlike RouteBrowseExecutor, which rewrites
 * the date windows.
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.MonthBrowseSearchResult;

import unnamed.BaseResultParser;
import unnamed.CookieSync;
import unnamed.LocaleOverride;
import unnamed.MonthBrowseParser;

public final class MonthBrowseExecutor extends SearchRequest<MonthBrowseSearchResult> {

    public MonthBrowseExecutor(Search search, SearchResultsCache searchSession,
                               ErrorResponseHandler searchSessionHandler, UrlProvider endpoints,
                               CookieSync trackingHandler, LocaleOverride localeOverrideSettings) {

        super(search, searchSession, searchSessionHandler, endpoints, trackingHandler, localeOverrideSettings);
    }

    @Override
    public final BaseResultParser createParser() {
        return new MonthBrowseParser(true, this.search.isShowDirectFlightsOnly());
    }

    @Override
    protected final Search applyStage(Search search) {
        return search;
    }


}
