/*
 * Collects settings from its setters and turns them into a search URL in buildUri, appending cabin
 * class, optional paging, a cheapest-carrier flag and the filter query to a base URL.
 * PollingSearchExecutor sets hasQuery and noFilters before each build, so the settings must be set
 * before buildUri is called. Defaults are Economy, page size 0, and every flag false.
 */
package net.brasaro.android.api.executors;

import java.net.URI;
import java.net.URISyntaxException;

import com.solvito.util.Logs;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.filterStats.FilterStats;

public final class SearchUrlBuilder2 {
    private boolean hasQuery = false;
    private boolean cheapestCarrier = false;
    private boolean noFilters = false;
    private int pageSize = 0;
    private static final String TAG = Logs.buildTag("travelapp", SearchUrlBuilder2.class);
    private Search.CabinClass cabinClass = Search.CabinClass.Economy;

    public final void setCheapestCarrier(boolean cheapestCarrier) {
        this.cheapestCarrier = cheapestCarrier;
    }

    public final void setHasQuery(boolean hasQuery) {
        this.hasQuery = hasQuery;
    }

    public final void setCabinClass(Search.CabinClass cabinClass) {
        this.cabinClass = cabinClass;
    }

    public final void setNoFilters(boolean noFilters) {
        this.noFilters = noFilters;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final URI buildUri(String baseUrl, Filter filter, FilterStats filterStats) throws URISyntaxException {
        StringBuilder sb = new StringBuilder(baseUrl);
        // hasQuery true starts parameters with '?'; false appends them with '&' to a base URL.
        sb.append(this.hasQuery ? "?" : "&");
        sb.append("cabinclass=").append(this.cabinClass.urlTerm);

        // Example: base "B", hasQuery true, page size 20 gives
        // "B?cabinclass=<term>&dbg=err&pageindex=0&pagesize=20".
        if (!this.noFilters & hasQuery) {
            sb.append("&dbg=err");
            sb.append("&pageindex=0");
            sb.append("&pagesize=").append(this.pageSize);
        }

        // The cheapest-carrier flag is added even when noFilters is set.
        if (this.cheapestCarrier)
            sb.append("&ItineraryFilter=CheapestCarrier");

        // The filter query is added only when filters are allowed and the filter has at least one
        // set.
        if (!this.noFilters && filter != null && filter.hasAnyFilter()) {
            sb.append(filter.toQueryString(filterStats));
        }

        return new URI(sb.toString());
    }
}
