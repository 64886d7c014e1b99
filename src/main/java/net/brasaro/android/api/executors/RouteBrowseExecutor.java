/*
 * Browses a route over flexible dates through the shared SearchRequest flow. applyStage turns the
 * caller's date windows into the windows a browse request uses, setting them on a copy made by
 * searchCopier for return trips or search.copy() for one-way trips. createParser builds a
 * RouteBrowseParser with the direct-flights-only setting.
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.searchresults.RouteBrowseSearchResult;

import unnamed.BaseResultParser;
import unnamed.CookieSync;
import unnamed.LocaleOverride;
import unnamed.RouteBrowseParser;

public class RouteBrowseExecutor extends SearchRequest<RouteBrowseSearchResult> {

    @Override
    public final BaseResultParser createParser() {
        return new RouteBrowseParser(search.isShowDirectFlightsOnly());
    }

    /**
     * Makes the copy whose dates applyStage changes for return trips.
     */
    private Func1<Search, Search> searchCopier;

    public RouteBrowseExecutor(Search search, boolean excludeFilters, SearchResultsCache searchSession,
                               ErrorResponseHandler responseHandler,
                               Func1<Search, Search> searchCopier,
                               UrlProvider endpoints,
                               CookieSync trackingHandler,
                               LocaleOverride localeOverride) {
        super(search, searchSession, responseHandler, endpoints, trackingHandler, localeOverride);
        this.searchCopier = searchCopier;
        this.setExcludeFilters(excludeFilters);
    }

    /**
     * Example for a return trip: Day and Month become Month and Month; Day and Year become Anytime
     * and Anytime; Day and Day are copied unchanged.
     */
    @Override
    protected final Search applyStage(Search search) {
        FlexibleDateSkyscanner outboundMonth = null;
        FlexibleDateSkyscanner inboundMonth = null;
        Search newSearch;

        FlexibleDateSkyscanner outDate = search.getDepartureDate();
        if (search.isReturnTrip()) {
            FlexibleDateSkyscanner retDate = search.getReturnDate();
            // If either leg is Year or Anytime, both legs widen to Anytime and keep their own
            // dates.
            if (outDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowYear ||
                    outDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime ||
                    retDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowYear ||
                    retDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
                outboundMonth = new FlexibleDateSkyscanner(outDate.getDate(), FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
                inboundMonth = new FlexibleDateSkyscanner(retDate.getDate(), FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
            } else if (outDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowDay &&
                    retDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowDay) {
                outboundMonth = new FlexibleDateSkyscanner(outDate);
                inboundMonth = new FlexibleDateSkyscanner(retDate);
            } else {
                // Each leg whose window is Day or Month becomes Month; a leg with any other window
                // stays null here.
                if (outDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowDay ||
                        outDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowMonth) {
                    outboundMonth = new FlexibleDateSkyscanner(outDate.getDate(), FlexibleDateSkyscanner.FlexibleWindow.WindowMonth);
                }
                if (retDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowDay ||
                        retDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowMonth) {
                    inboundMonth = new FlexibleDateSkyscanner(retDate.getDate(), FlexibleDateSkyscanner.FlexibleWindow.WindowMonth);
                }
            }

            // With assertions enabled, a null leg stops the call here; without them the null dates
            // are set on the copy.
            assert (outboundMonth != null) : "Need a departure date for url for browse";
            assert (inboundMonth != null) : "Need a return date for url for browse";

            newSearch = this.searchCopier.call(search);
            newSearch.setDepartureDate(outboundMonth);
            newSearch.setReturnDate(inboundMonth);
        } else {
            // A one-way Year window widens to Anytime; any other window is copied unchanged.
            if (outDate.getWindow() == FlexibleDateSkyscanner.FlexibleWindow.WindowYear) {
                outboundMonth = new FlexibleDateSkyscanner(outDate.getDate(), FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
            } else {
                outboundMonth = new FlexibleDateSkyscanner(outDate);
            }

            newSearch = search.copy();
            newSearch.setDepartureDate(outboundMonth);
        }

        return newSearch;
    }
}
