/*
 * Defines the common shape of a search result: a metadata object, a flag for pending results, and
 * three abstract operations that subclasses implement to count, filter and summarize their items.
 * SearchPatch and ResultItemSummary are the value types that summaries are built from. A summary
 * pairs a display label and price with the patch describing the route it leads to.
 */
package net.brasaro.android.api.searchresults;

import java.io.Serializable;
import java.util.List;

import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.routedate.Carrier;

public abstract class SearchResult implements Serializable {

    private SearchResultMetadata metadata;
    private boolean moreResultsPending = false;

    /**
     * Starts with an empty metadata object, so getMetadata returns non-null until setMetadata
     * replaces it.
     */
    public SearchResult() {
        metadata = new SearchResultMetadata();
    }

    /**
     * Immutable: every field is final and set once in the constructor.
     */
    public static class SearchPatch implements Serializable {
        private static final long serialVersionUID = 0L;

        public final Place origin;
        public final Place destination;
        public final FlexibleDateSkyscanner outDate;
        public final FlexibleDateSkyscanner inDate;
        public final Carrier carrierToInclude;

        /**
         * Delegates to the five-argument constructor with no carrier.
         */
        public SearchPatch(final Place origin, final Place destination, final FlexibleDateSkyscanner outDate, final FlexibleDateSkyscanner inDate) {
            this(origin, destination, outDate, inDate, null);
        }

        public SearchPatch(final Place origin, final Place destination, final FlexibleDateSkyscanner outDate, final FlexibleDateSkyscanner inDate, final Carrier carrierToInclude) {
            this.origin = origin;
            this.destination = destination;
            this.outDate = outDate;
            this.inDate = inDate;
            this.carrierToInclude = carrierToInclude;
        }
    }

    /**
     * Mutable holder: its fields are public and not final.
     */
    public static class ResultItemSummary implements Serializable {

        private static final long serialVersionUID = 0L;

        public String label;
        public double price;
        public SearchPatch searchPatch;

        public ResultItemSummary(String label, double price, SearchPatch searchPatch) {
            this.label = label;
            this.price = price;
            this.searchPatch = searchPatch;
        }

    }

    /**
     * filteredResults is a raw List whose element type is set by each subclass, which casts it, as
     * RouteBrowseSearchResult does to BrowseRoute.
     */
    abstract public List<ResultItemSummary> summarize(int summarySize, AbstractResultItemFilter filter, List filteredResults, Search search);

    abstract public List filterRoutes(int summarySize, AbstractResultItemFilter filter, Search search);

    abstract public int getResultCount();

    public final SearchResultMetadata getMetadata() {
        return metadata;
    }

    public final void setMetadata(SearchResultMetadata searchResultMetaData) {
        this.metadata = searchResultMetaData;
    }

    public final boolean isMoreResultsPending() {
        return moreResultsPending;
    }

    public final void setMoreResultsPending(boolean moreResultsPending) {
        this.moreResultsPending = moreResultsPending;
    }

}
