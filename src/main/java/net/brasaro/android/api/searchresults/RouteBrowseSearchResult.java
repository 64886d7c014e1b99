/*
 * Holds the routes of a browse search and turns them into price summaries. Routes accumulate
 * through addRoutes. filterRoutes picks a capped subset that passes an optional filter and has a
 * usable price. summarize turns such a list into label, price and patch entries, labelled by
 * origin or destination depending on the search stage.
 */
package net.brasaro.android.api.searchresults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import net.brasaro.android.api.filters.AbstractResultItemFilter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.BrowseRoute;

public class RouteBrowseSearchResult extends SearchResult implements Serializable {

    private static final long serialVersionUID = 5720759023029168007L;
    /**
     * Live list: getRoutes returns this same object, so a caller that changes it changes the
     * result. addRoutes appends in the order given.
     */
    protected List<BrowseRoute> routes = new LinkedList<BrowseRoute>();

    public final List<BrowseRoute> getRoutes() {
        return routes;
    }

    public final void addRoutes(Collection<BrowseRoute> bRoutes) {
        this.routes.addAll(bRoutes);

    }

    @Override
    public final int getResultCount() {
        return this.routes.size();
    }

    @Override
    public final List<ResultItemSummary> summarize(int summarySize, AbstractResultItemFilter filter,
                                                   List allRoutes, Search search) {

        List<ResultItemSummary> resultItemSummaryList = null;

        if (allRoutes != null) {
            resultItemSummaryList = new ArrayList<ResultItemSummary>(allRoutes.size());
            for (BrowseRoute browseRoute : (List<BrowseRoute>) allRoutes) {
                // The patch carries only the two places; both dates and the carrier are left null.
                SearchPatch searchPatch = new SearchPatch(browseRoute.getOrigin(), browseRoute.getDestination(), null, null);
                String label = "";
                // In the origin-browse stage the origin names the row; in every other stage the
                // destination does.
                if (search.getCurrentStage() == Search.Stage.BrowseOriginAirport) {
                    label = browseRoute.getOrigin().getDisplayName();
                } else {
                    label = browseRoute.getDestination().getDisplayName();
                }
                ResultItemSummary summary = new ResultItemSummary(label, browseRoute.getMinimumPrice(), searchPatch);
                resultItemSummaryList.add(summary);
            }
        }

        return resultItemSummaryList;

    }

    @Override
    public final List filterRoutes(int summarySize, AbstractResultItemFilter filter, Search search) {

        List<BrowseRoute> subsetList = null;

        if (routes == null || routes.isEmpty()) {
            return null;
        }

        // Cap on the subset: with summarySize 5 and 3 routes it is 3. With summarySize 0 or below,
        // the size check never matches, so every accepted route is kept.
        int subsetListSize = Math.min(summarySize, routes.size());

        subsetList = new ArrayList<BrowseRoute>();
        for (BrowseRoute route : routes) {
            // A route is kept only if the filter is absent or accepts it, it has at least one
            // quote, and its minimum price is below Float.MAX_VALUE.
            if ((filter == null || filter.accepts(route)) && (route.getQuotes().size() != 0) && (route.getMinimumPrice() < Float.MAX_VALUE)) {
                subsetList.add(route);
                if (subsetList.size() == subsetListSize) {
                    break;
                }
            }
        }

        return subsetList;
    }

}
