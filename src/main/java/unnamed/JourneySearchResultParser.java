/*
 * Turns a journey-details JSON response into a JourneySearchResult that reuses the metadata passed
 * to the constructor, so agents and carriers are resolved against an earlier search. parse copies
 * the status flags, builds the outbound and inbound segments, then builds one ItineraryOption per
 * Options element with its booking items. Each option's deeplink is the fixed host followed by the
 * URL-encoded link, with common reserved characters turned back. When cheapestOnly is set, the
 * first option whose agents are all mobile-optimised goes through insertItineraryOption and every
 * other option is added.
 */
package unnamed;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.brasaro.android.api.JsonUtils;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.journeydetails.ItinerarySeg;
import net.brasaro.android.api.model.journeydetails.JourneyBookingStatus;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import org.codehaus.jackson.JsonNode;

/**
 * Parses journey details: outbound and inbound segments and the booking options with their items.
 */
public final class JourneySearchResultParser extends BaseResultParser {

    /**
     * Shared with every result and used for each agent and carrier lookup; ids it lacks give null
     * agents and carriers.
     */
    private final SearchResultMetadata metadata;
    private final SearchFilterOptions filterOptions;
    /**
     * Prefixed to every option's encoded deeplink, with no scheme.
     */
    private final String host = "www.travelsite.example";

    public JourneySearchResultParser(SearchResultMetadata searchMetadata, SearchFilterOptions filterOptions) {
        super();
        this.metadata = searchMetadata;
        this.filterOptions = filterOptions;
    }

    /**
     * Each call builds a new result but sets the same metadata object on it.
     */
    @Override
    public final SearchResult parse(JsonNode root) throws IOException {

        JourneySearchResult result = new JourneySearchResult();
        result.setMetadata(metadata);

        String id = JsonUtils.getString(root, "Id");
        String websiteDeeplinkUrl = JsonUtils.getString(root, "WebsiteDeeplinkUrl");
        boolean hasFailed = JsonUtils.getBoolean(root, "HasFailed");
        boolean hasFailure = JsonUtils.getBoolean(root, "HasNotAvailable");
        boolean isEstimate = JsonUtils.getBoolean(root, "HasEstimated");
        boolean isCurrent = JsonUtils.getBoolean(root, "HasCurrent");
        int pendingCount = JsonUtils.getInt(root, "PendingCount");

        result.setId(id);
        result.setWebsiteDeepLinkUrl(websiteDeeplinkUrl);
        result.setHasFailed(hasFailed);
        result.setHasNotAvailable(hasFailure);
        result.setHasEstimated(isEstimate);
        result.setHasCurrent(isCurrent);
        result.setPendingCount(pendingCount);

        // Segments keep response order; a missing array leaves that direction empty.
        JsonNode outboundSegmentsNode = root.get("OutboundSegments");
        if (outboundSegmentsNode != null) {
            Iterator<JsonNode> outboundSegmentIter = outboundSegmentsNode.getElements();
            while (outboundSegmentIter.hasNext()) {
                JsonNode outboundSegmentNode = outboundSegmentIter.next();

                ItinerarySeg segment = parseSegment(outboundSegmentNode);
                result.addOutboundSegment(segment);
            }
        }

        JsonNode inboundSegmentsNode = root.get("InboundSegments");
        if (inboundSegmentsNode != null) {
            Iterator<JsonNode> inboundSegmentIter = inboundSegmentsNode.getElements();
            while (inboundSegmentIter.hasNext()) {
                JsonNode intboundSegmentNode = inboundSegmentIter.next();

                ItinerarySeg segment = parseSegment(intboundSegmentNode);
                result.addInboundSegment(segment);
            }
        }

        JsonNode options = root.get("Options");

        if (options != null) {
            Iterator<JsonNode> optionsIter = options.getElements();
            // Set once the first qualifying option is inserted, so at most one option per response
            // goes through insertItineraryOption.
            boolean isLowestOptionFound = false;
            while (optionsIter.hasNext()) {
                JsonNode option = optionsIter.next();

                boolean isAirlineBased = JsonUtils.getBoolean(option, "IsAirlineBased");

                String status = JsonUtils.getString(option, "Status");

                // Percent escapes turned back into their raw characters after encoding.
                String[][] entities = { { "%2F", "/" }, { "%2C", "," }, { "%3A", ":" }, { "%3B", ";" },
                        { "%3F", "?" }, { "%3D", "=" }, { "%26", "&" }, { "%40", "@" }, { "%24", "$" },
                        { "%23", "#" } };

                String deeplinkUrlOption = JsonUtils.getString(option, "DeeplinkUrl");
                // A null DeeplinkUrl leaves only the host. Otherwise the link is form-encoded as
                // UTF-8 and the listed escapes are undone, so a/b?c=1 comes back unchanged after
                // the host. A space still becomes + and other escaped characters stay escaped.
                String encodedDeeplinkUrlOption = host + (deeplinkUrlOption != null ? URLEncoder.encode(deeplinkUrlOption,
                        "UTF-8") : "");
                for (String[] entity : entities) {
                    encodedDeeplinkUrlOption = encodedDeeplinkUrlOption.replace(entity[0], entity[1]);
                }

                List<ItineraryBookingItem> itineraryBookingEntities = new ArrayList<ItineraryBookingItem>();

                JsonNode itemsNode = option.get("Items");
                if (itemsNode != null) {
                    Iterator<JsonNode> itemsIter = itemsNode.getElements();
                    while (itemsIter.hasNext()) {
                        JsonNode item = itemsIter.next();

                        String agentId = JsonUtils.getString(item, "AgentId");
                        String itemStatus = JsonUtils.getString(item, "Status");
                        float price = (float) JsonUtils.getDouble(item, "Price");
                        String alternateCurrency = JsonUtils.getString(item, "AlternateCurrency");
                        int alternatePrice = JsonUtils.getInt(item, "AlternatePrice");
                        Date minQuoteDateTime = parseDate(item, "MinQuoteDateTime");
                        String deeplinkUrl = JsonUtils.getString(item, "DeeplinkUrl");
                        Date outboundDateTime = parseDate(item, "OutboundDepartureDateTime");
                        Date inboundDateTime = parseDate(item, "InboundDepartureDateTime");
                        String outboundRoutes = JsonUtils.getString(item, "OutboundRoute");
                        String inboundRoutes = JsonUtils.getString(item, "InboundRoute");

                        // An agent id absent from the metadata gives a null agent on the item.
                        Agent agentsEntities = metadata.getAgents().get(agentId);

                        JourneyBookingStatus bookingStatus = JourneyBookingStatus.fromString(itemStatus);
                        ItineraryBookingItem bookingItem = new ItineraryBookingItem(bookingStatus,
                                price,
                                alternateCurrency,
                                alternatePrice, minQuoteDateTime,
                                deeplinkUrl,
                                agentsEntities);

                        bookingItem.setOutboundDepartureDateTime(outboundDateTime);
                        bookingItem.setInboundDepartureDateTime(inboundDateTime);

                        // A route of at least seven characters is split into the first three
                        // characters for the origin and everything from the fifth character for
                        // the destination, skipping the fourth; for example LHR-JFK gives LHR and
                        // JFK. A shorter or null route leaves both unset.
                        if (outboundRoutes != null && outboundRoutes.length() >= 7) {
                            bookingItem.setOutboundOrigin(Place.findByName(outboundRoutes.substring(0, 3)));
                            bookingItem.setOutboundDestination(Place.findByName(outboundRoutes.substring(4)));
                        }

                        if (inboundRoutes != null && inboundRoutes.length() >= 7) {
                            bookingItem.setInboundOrigin(Place.findByName(inboundRoutes.substring(0, 3)));
                            bookingItem.setInboundDestination(Place.findByName(inboundRoutes.substring(4)));
                        }

                        itineraryBookingEntities.add(bookingItem);
                    }
                }

                JourneyBookingStatus journeyBookingStatus = JourneyBookingStatus.fromString(status);
                ItineraryOption itineraryOption = new ItineraryOption(
                        journeyBookingStatus,
                        isAirlineBased,
                        itineraryBookingEntities,
                        encodedDeeplinkUrlOption);

                // Without cheapestOnly every option is added in response order.
                if (filterOptions.isCheapestOnly()) {
                    if (!isLowestOptionFound && itineraryOption.areAllAgentsMobileOptimised()) {
                        isLowestOptionFound = true;
                        result.insertItineraryOption(itineraryOption);
                    } else {
                        result.addItineraryOption(itineraryOption);
                    }
                } else {
                    result.addItineraryOption(itineraryOption);
                }
            }
        }

        return result;
    }

    /**
     * Builds one segment, with places looked up by the parsed numeric station ids and the
     * marketing carrier taken from the shared metadata; a null carrier id gives a null carrier
     * without any lookup.
     */
    private ItinerarySeg parseSegment(JsonNode segmentNode) {

        int originId = JsonUtils.getParsedInt(segmentNode, "OriginStation");
        int destinationId = JsonUtils.getParsedInt(segmentNode, "DestinationStation");
        int duration = JsonUtils.getInt(segmentNode, "Duration");
        String marketingCarrierId = JsonUtils.getString(segmentNode, "MarketingCarrier");
        String flightNumber = JsonUtils.getString(segmentNode, "FlightNumber");
        Date departure = parseDate(segmentNode, "DepartureDateTime");
        Date arrival = parseDate(segmentNode, "ArrivalDateTime");

        Place origin = Place.findByOid(originId);
        Place destination = Place.findByOid(destinationId);
        Carrier marketingCarrier = marketingCarrierId != null ? metadata.getCarriers().get(marketingCarrierId)
                : null;

        return new ItinerarySeg(origin, destination, departure, arrival, duration, marketingCarrier, flightNumber);
    }

}
