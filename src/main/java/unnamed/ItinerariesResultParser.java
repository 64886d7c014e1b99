/*
 * Turns an itinerary search JSON response into an ItinerariesSearchResult. parse fills session
 * data and metadata first, then the filter stats, then quotes, then legs and itineraries. Quotes
 * and itinerary legs are keyed by id in maps that the later steps look up, so quotes must be
 * parsed before itineraries. Each itinerary's pricing options are ordered with the cheapest priced
 * option first, and on a tie a mobile-only option wins; that first option sets the itinerary's
 * mobile-site flag. Itineraries with no outbound leg, with a non-flight leg or with no positive
 * first price are dropped.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import android.util.Log;
import com.solvito.util.Logs;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.JsonUtils;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.filterStats.CarrierStats;
import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.model.filterStats.ItineraryLegStats;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.model.routedate.AirlineBasedPricingOption;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.model.routedate.ItineraryLeg;
import net.brasaro.android.api.model.routedate.PricingOption;
import net.brasaro.android.api.model.routedate.Quote;
import net.brasaro.android.api.model.routedate.QuoteBasedPricingOption;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import org.codehaus.jackson.JsonNode;

/**
 * Parses itinerary search results: quote requests, quotes, itinerary legs, itineraries and filter stats.
 */
public class ItinerariesResultParser extends BaseResultParser {
    /**
     * Log tag for every debug count this parser writes.
     */
    private static final String TAG = Logs.buildTag("FlightSearch", ItinerariesResultParser.class);

    
    /**
     * Each call builds a fresh result, so nothing from one response carries over into the next.
     */
    @Override
    public final SearchResult parse(JsonNode root) throws IOException {
        
        ItinerariesSearchResult result = new ItinerariesSearchResult();
        String sessionKey = JsonUtils.getString(root, "SessionKey");       
        String deepLinkUrl = JsonUtils.getString(root, "WebsiteDeeplinkUrl");
        
        
        // Both base URLs stay null when the response has no ImageUrls object.
        String imagesBaseCarriersUrl = null;
        String imagesBaseAgentsUrl = null;
        
        JsonNode imagesUrls = root.get("ImageUrls");
        if(imagesUrls != null) {
            imagesBaseCarriersUrl = JsonUtils.getString(imagesUrls, "Carriers");
            imagesBaseAgentsUrl = JsonUtils.getString(imagesUrls, "Agents");
        }
        
        result.getMetadata().setSessionId(sessionKey);
        result.getMetadata().setDeepLinkUrl(deepLinkUrl);
        result.getMetadata().setCarrierImageBaseUrl(imagesBaseCarriersUrl);
        result.getMetadata().setAgentImageBaseUrl(imagesBaseAgentsUrl);

        // Metadata is filled before the stats and quotes below, which read the agents and carriers
        // maps from the result's metadata.
        parseMetadata(root, result.getMetadata());
        parseSearchDetails(root, result.getMetadata());
        
        // Parse stats
        JsonNode statsNode = root.path("Stats");
        // path() returns a missing node rather than null, so a response without Stats or without a
        // leg-stats object still builds leg stats here instead of failing.
        ItineraryLegStats outboundLegStats = parseLegStats(statsNode.path("OutboundLegStats"));
        ItineraryLegStats inboundLegStats = parseLegStats(statsNode.path("InboundLegStats"));

        JsonNode carrierStatsNode = statsNode.get("CarrierStats");
        // Carrier codes from CarrierStats are resolved against this metadata map, and a put below
        // adds to the map the metadata returns.
        final Map<String, Carrier> carriers = result.getMetadata().getCarriers();
        List<CarrierStats> carrierStats = new ArrayList<CarrierStats>();
        if (carrierStatsNode != null) {
            Iterator<String> fieldNames = carrierStatsNode.getFieldNames();
            while (fieldNames.hasNext()) {
                String carrierCode = fieldNames.next();
                // UNKNOWN is skipped entirely and gets no stats entry.
                if (carrierCode.equals("UNKNOWN")) {
                    continue;
                }

                Carrier carrier = carriers.get(carrierCode);
                // MULTI gets a synthetic carrier named from AppConfig when the metadata has none.
                // Any other code missing from the map still gets a stats entry, with a null
                // carrier.
                if (carrier == null && carrierCode.equals("MULTI")) {
                    carrier = new Carrier(carrierCode, AppConfig.getMultiCarrierName(), null, false);
                    carriers.put(carrierCode, carrier);
                }

                JsonNode carrierStat = carrierStatsNode.get(carrierCode);
                if (carrierStat != null) {
                    int directCount = JsonUtils.getInt(carrierStat, "DirectCount");
                    int indirectCount = JsonUtils.getInt(carrierStat, "IndirectCount");
                    // Prices are narrowed from double to float, as they are for quotes.
                    float cheapestPrice = (float) JsonUtils.getDouble(carrierStat, "CheapestPrice");
                    carrierStats.add(new CarrierStats(carrier, directCount, indirectCount, cheapestPrice));
                }
            }
        }

        // Station ids with no matching Place are left out of these lists.
        List<Place> originStations = parsePlaces(statsNode, "OriginStations");
        List<Place> destinationStations = parsePlaces(statsNode, "DestinationStations");
        result.setFilterStats(new FilterStats(outboundLegStats, inboundLegStats, carrierStats, originStations,
                destinationStations));
        
        // The returned map, keyed by quote id, is how pricing options find their quotes, so this
        // call must run first.
        Map<String, Quote> quotes = parseQuotes(root, result);   
        parseItineraries(root, result, quotes);
        return result;
    }


    /**
     * Reads QuoteRequests to count requests, raise the pending flag and map each request id to its
     * agent. It then builds one Quote per Quotes element, using the agent of that quote's request.
     * The pending flag is reset first, so it ends true only if some request in this response still
     * has a live update running.
     */
    private Map<String, Quote> parseQuotes(JsonNode root, ItinerariesSearchResult result) {
        
        int totalQuotes = 0;
        int totalCompletedQuotes = 0;
        result.setMoreResultsPending(false);
        
        // Parse quote requests
        Map<String, Agent> quoteRequestAgents = new HashMap<String, Agent>();
        JsonNode quoteRequestsNode = root.get("QuoteRequests");
        if (quoteRequestsNode != null) {
            Iterator<JsonNode> quoteRequestNodeIter = quoteRequestsNode.getElements();
            while (quoteRequestNodeIter.hasNext()) {
                JsonNode quoteRequestNode = quoteRequestNodeIter.next();
                // Every request counts toward the total, but only those without a live update in
                // progress count as completed.
                totalQuotes++;
                String id = JsonUtils.getString(quoteRequestNode, "Id");
                String agentId = JsonUtils.getString(quoteRequestNode, "AgentId");

                boolean isLive = JsonUtils.getBoolean(quoteRequestNode, "HasLiveUpdateInProgress");
                if (isLive) {
                    result.setMoreResultsPending(true);
                } else {
                    totalCompletedQuotes++;
                }

                // A request whose agent id is not in the metadata is still counted, but it gets no
                // agent, so its quotes carry a null agent.
                Agent agent = result.getMetadata().getAgents().get(agentId);

                if (agent != null) {
                    quoteRequestAgents.put(id, agent);
                    if (agent.isCarrier()) { // it's a carrier's website
                        // Names of carrier agents are also recorded as airlines in the metadata.
                        result.getMetadata().addAirline(agent.getName());
                    }
                }
            }
        }

        // A total larger than the number of quote requests stays; the difference is recorded as removed
        if (result.getTotalQuoteRequests() > totalQuotes) {
            // For example, a stored total of 10 with 7 requests in this response records 3 removed
            // and keeps 10; with 12 requests the total becomes 12.
            int removedQuotes = result.getTotalQuoteRequests() - totalQuotes;
            result.setRemovedQuoteRequests(removedQuotes);
        } else {
            result.setTotalQuoteRequests(totalQuotes);
        }

        // Parse quotes
        Map<String, Quote> quotes = new HashMap<String, Quote>();
        JsonNode quotesNode = root.get("Quotes");
        if (quotesNode != null) {
            Iterator<JsonNode> quotesNodeIter = quotesNode.getElements();
            while (quotesNodeIter.hasNext()) {
                JsonNode quoteNode = quotesNodeIter.next();
                // A repeated quote id replaces the earlier quote in the map.
                String id = JsonUtils.getString(quoteNode, "Id");
                String quoteRequestId = JsonUtils.getString(quoteNode, "QuoteRequestId");
                Date date = parseDate(quoteNode, "RequestDateTime");
                float price = (float) JsonUtils.getDouble(quoteNode, "Price");

                // A quote whose request was not mapped above gets a null agent.
                Agent agent = quoteRequestAgents.get(quoteRequestId);
                quotes.put(id, new Quote(id, agent, date, price));
            }
        }

        Log.d(TAG, "Parsed " + quotes.size() + " quotes");
        // Removed requests count as finished, so 5 completed plus 3 removed out of a total of 10
        // logs as 8 of 10.
        Log.d(TAG, "Finished " + (totalCompletedQuotes + result.getRemovedQuoteRequests()) + " of " + result.getTotalQuoteRequests() + " quote requests");
        
        return quotes;
    }
    
    
    /**
     * Builds every outbound and inbound leg into one id map, then turns each Itineraries element
     * into an Itinerary that refers to those legs and to the quotes map from parseQuotes.
     */
    private void parseItineraries(JsonNode root, ItinerariesSearchResult result, Map<String, Quote> quotes) {
        
        // Parse itinerary legs
        Map<String, ItineraryLeg> itineraryLegs = new HashMap<String, ItineraryLeg>(ServiceLocator
                .getConfigService().getInitialPageSize());
        
        JsonNode outboundLegsNode = root.get("OutboundItineraryLegs");
        parseItineraryLegs(outboundLegsNode, itineraryLegs, result.getMetadata().getCarriers());
        
        
        // The size taken before the inbound pass lets the next log report only the inbound legs
        // added; an inbound id that repeats an outbound one replaces that entry and is not
        // counted.
        int count = itineraryLegs.size();
        Log.d(TAG, "Parsed " + count + " outbound itinerary legs");

        JsonNode inboundLegsNode = root.get("InboundItineraryLegs");
        parseItineraryLegs(inboundLegsNode, itineraryLegs, result.getMetadata().getCarriers());
        
        
        Log.d(TAG, "Parsed " + (itineraryLegs.size() - count) + " inbound itinerary legs");

        // Parse itineraries
        JsonNode itinerariesNode = root.get("Itineraries");
        if (itinerariesNode != null) {
            Iterator<JsonNode> itinerariesNodeIter = itinerariesNode.getElements();

            while (itinerariesNodeIter.hasNext()) {
                JsonNode itineraryNode = itinerariesNodeIter.next();
                String outboundLegId = JsonUtils.getString(itineraryNode, "OutboundLegId");
                String inboundLegId = JsonUtils.getString(itineraryNode, "InboundLegId");
                // A missing or unknown id gives a null leg. A null inbound leg is allowed (the
                // itinerary is kept as one-way), but a null outbound leg is not.
                ItineraryLeg outboundLeg = itineraryLegs.get(outboundLegId);
                ItineraryLeg inboundLeg = itineraryLegs.get(inboundLegId);

                // Ignore & don't add itineraries that are not all Flights
                boolean allFlights = ((outboundLeg == null || outboundLeg.getMode() == ItineraryLeg.Mode.Flight) && (inboundLeg == null || inboundLeg
                        .getMode() == ItineraryLeg.Mode.Flight));

                if (outboundLeg == null || !allFlights) {
                    continue;
                }
                JsonNode pricingOptionsNode = itineraryNode.get("PricingOptions");
                List<PricingOption> pricingOptions = parsePricingOptions(pricingOptionsNode, quotes, result.getMetadata()
                        .getAgents());

                // After parsePricingOptions, the first option is the cheapest priced quote option,
                // or an airline-based or zero-priced option when no priced one exists; an empty
                // list gives false.
                boolean isMobileSiteOnly = pricingOptions.size() > 0 ? isTrustedOption(pricingOptions.get(0), quotes) : false;
                Itinerary itinerary = new Itinerary(outboundLeg, inboundLeg, pricingOptions, isMobileSiteOnly);
                // An itinerary whose first price is not above zero is built but never added.
                if (itinerary.getFirstPrice() > 0) { 
                    result.addItinerary(itinerary);
                }
            }
        }
        Log.d(TAG, "Parsed " + result.getItineraryCount() + " itineraries");
    }
    
    /**
     * Decides an option's mobile flag. Quote-based options are judged from the agents of their
     * quotes, resolved through the parsed quotes map. Airline-based options follow their own
     * agent. Any other option type gives false.
     */
    private boolean isTrustedOption(PricingOption pricingOption, Map<String, Quote> quotes) {
        boolean isMobileOnly = false;

        if (pricingOption instanceof QuoteBasedPricingOption) {
            QuoteBasedPricingOption quoteOption = (QuoteBasedPricingOption) pricingOption;
            Iterator<Quote> iterator = quoteOption.getQuotes().iterator();
            boolean anyQuoteIsMobileOptimised = false;
            boolean allQuotesAreMobileOptimised = true;
            // stays true only if every quote has a known agent
            boolean allQuotesChecked = true;
            while (iterator.hasNext()) {
                Quote tempQuote = iterator.next();
                // Each quote is looked up again by its id; a null entry or an id missing from the
                // map stops the loop with allQuotesChecked false.
                Quote quote = tempQuote != null ? quotes.get(tempQuote.getId()) : null;
                if (quote == null) {
                    allQuotesChecked = false;
                    break;
                }
                Agent agent = quote.getAgent();
                if (agent == null) {
                    allQuotesChecked = false;
                    break;
                }

                // Both flags cover only the quotes checked before the loop stopped.
                anyQuoteIsMobileOptimised = anyQuoteIsMobileOptimised || agent.isMobileOptimisedSite();
                allQuotesAreMobileOptimised = allQuotesAreMobileOptimised && agent.isMobileOptimisedSite();

            }

            isMobileOnly = allQuotesChecked && allQuotesAreMobileOptimised;

            // A multi-ticket option is mobile-only when every quote resolved to an agent and all
            // of them are mobile-optimised, which an empty quote list also satisfies. A
            // single-ticket option needs only one mobile-optimised quote seen before any
            // unresolved one. For example, agents flagged mobile then not mobile give false for
            // multi-ticket and true otherwise.
            if (quoteOption.isMultiTicket()) {
                return isMobileOnly;
            } else {
                return anyQuoteIsMobileOptimised;
            }
        }

        if (pricingOption instanceof AirlineBasedPricingOption) {
            AirlineBasedPricingOption airlineOption = (AirlineBasedPricingOption) pricingOption;

            // With no agent the airline-based option stays false.
            if (airlineOption.getAgent() != null) {
                isMobileOnly = airlineOption.getAgent().isMobileOptimisedSite();
            }
        }
        return isMobileOnly;
    }
    
    /**
     * Adds one ItineraryLeg per element to the given map, keyed by leg id. Places are looked up by
     * numeric station id and carriers are resolved against the given map. A null node adds
     * nothing.
     */
    private void parseItineraryLegs(JsonNode itineraryLegNodes,
            Map<String, ItineraryLeg> itineraryLegs, Map<String, Carrier> carriers) {
        if (itineraryLegNodes != null) {
            Iterator<JsonNode> itineraryLegNodeIt = itineraryLegNodes.getElements();

            while (itineraryLegNodeIt.hasNext()) {
                JsonNode itineraryLegNode = itineraryLegNodeIt.next();

                String id = JsonUtils.getString(itineraryLegNode, "Id");
                String originStation = JsonUtils.getString(itineraryLegNode, "OriginStation");
                String destinationStation = JsonUtils.getString(itineraryLegNode, "DestinationStation");
                String mode = JsonUtils.getString(itineraryLegNode, "Mode");
                Date departure = parseDate(itineraryLegNode, "DepartureDateTime");
                Date arrival = parseDate(itineraryLegNode, "ArrivalDateTime");
                int duration = JsonUtils.getInt(itineraryLegNode, "Duration");
                int stopsCount = JsonUtils.getInt(itineraryLegNode, "StopsCount");

                // Station ids must be numeric strings: Long.valueOf throws NumberFormatException
                // on a null or non-numeric value, and that escapes the whole parse.
                Place firstLegOriginStation = Place.findByOid(Long.valueOf(originStation).longValue());
                Place secondLegDestinationStation = Place.findByOid(Long.valueOf(destinationStation).longValue());
                List<Carrier> carrierIds = parseCarriers(itineraryLegNode, "MarketingCarrierIds",
                        carriers);

                // The raw mode string is stored here; parseItineraries later compares the leg's
                // mode with Mode.Flight.
                itineraryLegs.put(id, new ItineraryLeg(id, firstLegOriginStation,
                        secondLegDestinationStation, departure, arrival, duration, stopsCount,
                        carrierIds, mode));
            }
        }
    }
    
    /**
     * Splits options into two lists. Priced quote-based options go to the main list. Airline-based
     * options and quote-based options with a zero total go to a tail list. Only the main list is
     * reordered, and the tail is then appended in response order.
     */
    private List<PricingOption> parsePricingOptions(JsonNode pricingOptionNodes,
            Map<String, Quote> quotes, Map<String, Agent> agents) {
        List<PricingOption> pricingOptionsList = new LinkedList<PricingOption>();
        List<PricingOption> pricingOptionsListEmpty = new ArrayList<PricingOption>();
        if (pricingOptionNodes != null) {

            Iterator<JsonNode> pricingOptionNodesIt = pricingOptionNodes.getElements();

            while (pricingOptionNodesIt.hasNext()) {
                JsonNode pricingOptionNode = pricingOptionNodesIt.next();

                boolean isAirlineBased = JsonUtils.getBoolean(pricingOptionNode, "IsAirlineBased");
                String agentId = JsonUtils.getString(pricingOptionNode, "AgentId");
                String[] pricingQuoteIdList = JsonUtils.getStringArray(pricingOptionNode, "QuoteIds");
                boolean isMultiTicket = JsonUtils.getBoolean(pricingOptionNode, "IsMultiTicket");

                if (isAirlineBased) {
                    Agent agent = agents.get(agentId);
                    // Airline-based options never compete for first place, because they sit in the
                    // tail list.
                    pricingOptionsListEmpty.add(new AirlineBasedPricingOption(agent));
                } else {
                    // A quote-based element without QuoteIds is dropped.
                    if (pricingQuoteIdList != null) {
                        List<Quote> pricingQuotes = new ArrayList<Quote>();
                        for (String pricingQuoteId : pricingQuoteIdList) {
                            // An id not in the quotes map adds null, which isTrustedOption treats
                            // as an unresolved quote.
                            pricingQuotes.add(quotes.get(pricingQuoteId));
                        }
                        QuoteBasedPricingOption bookingDetailsBookedByAgent = new QuoteBasedPricingOption(
                                pricingQuotes, isMultiTicket);
                        // A zero total goes to the tail, so an unpriced option can only come first
                        // when no priced quote option exists.
                        if (bookingDetailsBookedByAgent.getTotalPrice() == 0) {
                            pricingOptionsListEmpty.add(bookingDetailsBookedByAgent);
                        } else {
                            pricingOptionsList.add(bookingDetailsBookedByAgent);
                        }
                    }
                }
            }
        }

        moveCheapestFirst(pricingOptionsList, quotes);

        pricingOptionsList.addAll(pricingOptionsListEmpty);
        return pricingOptionsList;
    }    

    /**
     * Moves the cheapest option to index 0 and leaves the rest in order. A strictly lower price
     * wins; at an equal price a mobile-only option replaces a non-mobile one. For example, 120
     * non-mobile, 100 non-mobile, 100 mobile becomes 100 mobile, 120, 100.
     */
    private void moveCheapestFirst(List<PricingOption> pricingOptionsList, Map<String, Quote> quotes) {
        PricingOption cheapest = null;
        boolean lastMobileOnly = false;
        for(PricingOption pricingOption : pricingOptionsList) {
            
            boolean mobileSiteOnly = isTrustedOption(pricingOption, quotes);
            
            // Take the first option, a cheaper one, or one at the same price
            // that is mobile-only when the current cheapest is not
            if (cheapest == null || pricingOption.getTotalPrice() < cheapest.getTotalPrice()
                    || pricingOption.getTotalPrice() == cheapest.getTotalPrice() && mobileSiteOnly && !lastMobileOnly) {
                cheapest = pricingOption;
                lastMobileOnly = mobileSiteOnly;
            }
        }
        
        if (cheapest != null) {
            // indexOf finds the first equal element. An option already at index 0 is not moved,
            // and an empty list skips this step.
            int originalIndex = pricingOptionsList.indexOf(cheapest); 
            if (originalIndex != 0) {
                pricingOptionsList.remove(originalIndex);
                pricingOptionsList.add(0, cheapest);
            }
        }
    }
    

    /**
     * Reads counts and durations from the given node, which may be the missing node from path();
     * absent fields then take whatever JsonUtils returns for them.
     */
    private static ItineraryLegStats parseLegStats(JsonNode legsStatsNode) {
        int directCount = JsonUtils.getInt(legsStatsNode, "DirectCount");
        int indirectCount = JsonUtils.getInt(legsStatsNode, "IndirectCount");
        int multiTicketCount = JsonUtils.getInt(legsStatsNode, "MultiTicketCount");
        int totalCount = JsonUtils.getInt(legsStatsNode, "TotalCount");
        int minDuration = JsonUtils.getInt(legsStatsNode, "MinDuration");
        int maxDuration = JsonUtils.getInt(legsStatsNode, "MaxDuration");
        return new ItineraryLegStats(directCount, indirectCount, multiTicketCount, totalCount, minDuration,
                maxDuration);
    }

    /**
     * Resolves the id array under the given key into places and skips ids with no matching place.
     * A null node or a missing array gives an empty list, and a non-numeric id throws
     * NumberFormatException.
     */
    private static List<Place> parsePlaces(JsonNode statsNode, String placeIdsKey) {
        List<Place> places = new ArrayList<Place>();
        if (statsNode != null) {
            String[] ids = JsonUtils.getStringArray(statsNode, placeIdsKey);
            if (ids != null) {
                for (String id : ids) {
                    Place place = Place.findByOid(Long.valueOf(id).longValue());
                    if (place != null) {
                        places.add(place);
                    }
                }
            }
        }
        return places;
    }

}
