/*
 * Assembles the search handler: URL query parsing, conversion to a search through place lookup and
 * date handling, and analytics tracking.
 */
package unnamed;

import net.brasaro.android.activity.EmptySearchProvider;
import net.brasaro.android.api.model.Place;

public final class SearchDeeplinkHandlerFactory implements DeeplinkHandlerFactory {

    @Override
    public final DeeplinkHandler createHandler() {
        // The date formatter is given the patterns "yyMMdd" and "yyMM".
        SearchRequestParser paramsProvider = new QueryToSearchParser(
                new EmptySearchProvider(),
                Place.getRepository(),
                new FlexibleDateFormatter("yyMMdd", "yyMM"),
                new ReferenceDateRejector(new DefaultFlexibleDateFactory()));

        return new SearchDeeplinkHandler(new UrlQueryParser(), paramsProvider, new AnalyticsDeeplinkTracker());
    }
}
