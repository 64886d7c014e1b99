/*
 * Turns a browse-routes response into a RouteBrowseSearchResult. After metadata and search
 * details, it builds the routes, then attaches each quote to the route its RouteId names. A map
 * from RouteId to the route's position in the list links the two passes, so routes must be read
 * first. The cancelled flag is checked between steps and inside each loop.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.brasaro.android.api.JsonUtils;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.destinations.AbstractBrowseQuote;
import net.brasaro.android.api.model.destinations.BrowseRoute;
import net.brasaro.android.api.searchresults.RouteBrowseSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import org.codehaus.jackson.JsonNode;

/**
 * Parser for browse routes results with their quotes; with directOnly set, indirect routes and
 * quotes are skipped.
 */
public final class RouteBrowseParser extends BaseResultParser {
    
    private boolean directOnly = false;
    
    public RouteBrowseParser(boolean directOnly) {
        this.directOnly = directOnly;
    }

    @Override
    public final SearchResult parse(JsonNode root) throws IOException {
        
        RouteBrowseSearchResult result = new RouteBrowseSearchResult();
        parseMetadata(root, result.getMetadata());
        if (!cancelled) {
            parseSearchDetails(root, result.getMetadata());

            if (!cancelled) {

                JsonNode routes = root.get("Routes");
                JsonNode quotes = root.get("Quotes");
                // Only kept routes get an entry, so quotes for skipped routes are dropped below.
                Map<Integer, Integer> routesMap = new HashMap<Integer, Integer>();
                ArrayList<BrowseRoute> browseRoutes = new ArrayList<BrowseRoute>(200);

                if (routes != null) {
                    Iterator<JsonNode> routeIter = routes.getElements();
                    while (routeIter.hasNext() && !cancelled) {

                        JsonNode route = routeIter.next();
                        int id = JsonUtils.getInt(route, "RouteId");
                        String originId = JsonUtils.getString(route, "OriginId");
                        String destinationId = JsonUtils.getString(route, "DestinationId");
                        boolean direct = JsonUtils.getBoolean(route, "Direct");
                        int popularityRank = JsonUtils.getInt(route, "PopularityRank");

                        Place origin = Place.findByName(originId);
                        Place destination = Place.findByName(destinationId);
                        // A route whose origin or destination name has no Place is skipped.
                        BrowseRoute browseRoute = origin != null && destination != null ? new BrowseRoute(
                                origin, destination, direct, popularityRank) : null;
                        if (browseRoute != null) {
                            // With directOnly an indirect route is skipped; the index recorded is
                            // the route's position in browseRoutes.
                            if (browseRoute.isDirect() || !directOnly) {
                                routesMap.put(id, browseRoutes.size());
                                browseRoutes.add(browseRoute);
                            }
                        }
                    }
                }

                // Stop reading quotes as soon as parsing is cancelled
                if (quotes != null) {
                    Iterator<JsonNode> quoteIter = quotes.getElements();
                    while (quoteIter.hasNext() && !cancelled) {
                        JsonNode quote = quoteIter.next();

                        int routeId = JsonUtils.getInt(quote, "RouteId");
                        Integer index = routesMap.get(routeId);
                        if (index != null) {
                            BrowseRoute route = browseRoutes.get(index.intValue());
                            AbstractBrowseQuote browseQuote = parseQuote(quote, result.getMetadata().getAgents(), result.getMetadata().getCarriers());
                            if (browseQuote != null) {
                                // A quote on a kept route is still dropped when directOnly is set
                                // and the quote itself is indirect.
                                if (browseQuote.isDirect() || !directOnly) {
                                    route.addQuote(browseQuote);
                                }
                            }
                        }
                    }
                }

                // Runs even when a loop stopped early on cancel, so the result may hold only some
                // routes and quotes.
                result.addRoutes(browseRoutes);
            }
        }

        return result;
    }

}
