/*
 * Tests data-layer rules through the behaviour of parsers, models and the search engine: itinerary
 * JSON parsing, Search copying and Place equality, month stepping, HTTP status routing, filter
 * query strings, localized place names, and cached replay with session-expiry reporting. Most
 * tests build their input from the single-quoted JSON fragments below, which parse turns into real
 * JSON. The routing test reaches a private static factory by reflection and drives the handler
 * with dynamic proxies that record which task methods it calls. Other tests use the engine,
 * context and locale fields, the search() helper and Results.
 */
package net.brasaro.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import net.brasaro.android.api.exception.JsonParsingFailureException;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.exception.ServerRequestException.Reason;
import net.brasaro.android.api.executors.ErrorResponseHandler;
import net.brasaro.android.api.executors.EventBusHolder;
import net.brasaro.android.api.executors.SearchExecutor;
import net.brasaro.android.api.executors.SearchNotFoundEvent;
import net.brasaro.android.api.executors.SearchTask2;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.events.EventSubscriber;

import org.junit.Test;

import unnamed.ItinerariesResultParser;

public class DataLayerRulesTest extends DataLayerTestBase {

    /**
     * Stats fragment with one origin station, one destination station and two carrier entries; the
     * first test expects the first carrier stat to be named Multiple airlines and the destination
     * station to resolve to JFK.
     */
    static final String STATS = "'Stats':{'OutboundLegStats':{},'InboundLegStats':{},'OriginStations':['1001'],"
            + "'DestinationStations':['1022'],'CarrierStats':{'UNKNOWN':{},'MULTI':{'DirectCount':1}}},";
    static final String TIMES = "'DepartureDateTime':'2030-01-02T10:00:00','ArrivalDateTime':'2030-01-02T18:00:00'";
    /**
     * Three itineraries: a Northwind flight on quote q1 priced 120, a train leg on the same quote,
     * and the flight again on the zero-priced quote q0. The parser is expected to keep only the
     * first, dropping the train leg and the zero price.
     */
    static final String LEGS = "'Agents':[{'Id':'a'}],'Carriers':[{'Id':'c','Name':'Northwind'}],"
            + "'Quotes':[{'Id':'q1','QuoteRequestId':'r','Price':120},{'Id':'q0','QuoteRequestId':'r','Price':0}],"
            + "'OutboundItineraryLegs':[{'Id':'f','OriginStation':'1001','DestinationStation':'1022','Mode':'Flight'," + TIMES
            + ",'MarketingCarrierIds':['c']},{'Id':'t','OriginStation':'1001','DestinationStation':'1022','Mode':'Train'," + TIMES + "}],"
            + "'Itineraries':[{'OutboundLegId':'f','PricingOptions':[{'AgentId':'a','QuoteIds':['q1']}]},"
            + "{'OutboundLegId':'t','PricingOptions':[{'AgentId':'a','QuoteIds':['q1']}]},"
            + "{'OutboundLegId':'f','PricingOptions':[{'AgentId':'a','QuoteIds':['q0']}]}]}";

    /**
     * Swaps every single quote for a double quote so fixtures need no escaping, then hands the
     * UTF-8 bytes to the parser.
     */
    static ItinerariesSearchResult parse(String json) throws Exception {
        return (ItinerariesSearchResult) new ItinerariesResultParser().parse(json.replace('\'', '"').getBytes("UTF-8"));
    }

    @Test
    public void itineraryParserKeepsPricedFlightsAndPollsWhileAQuoteRequestIsLive() throws Exception {
        // Quote request r has a live update in progress and s has no flag, so one live request is
        // enough for more results to be pending.
        ItinerariesSearchResult live = parse("{" + STATS + "'QuoteRequests':[{'Id':'r','AgentId':'a','HasLiveUpdateInProgress':true},"
                + "{'Id':'s','AgentId':'a'}]," + LEGS);
        assertTrue(live.isMoreResultsPending());
        assertEquals(1, live.getItineraryCount());
        assertEquals(120, live.getItineraries().get(0).getFirstPrice(), 0);
        assertEquals("Northwind", live.getItineraries().get(0).getOutBoundLeg().getMarketingCarriers().get(0).getName());
        assertEquals("Multiple airlines", live.getFilterStats().getCarrierStats().get(0).getCarrier().getName());
        assertEquals("JFK", live.getFilterStats().getDestinations().get(0).nodeCode);

        // With the only quote request not live, no further polling is expected.
        assertFalse(parse("{" + STATS + "'QuoteRequests':[{'Id':'r','AgentId':'a'}]," + LEGS).isMoreResultsPending());
        // a response without Stats is a result with empty stats
        assertTrue(parse("{'QuoteRequests':[]," + LEGS).getFilterStats().getCarrierStats().isEmpty());
        // Truncated JSON must surface as JsonParsingFailureException, not as a partial result.
        try {
            parse("{'Stats':");
            fail("broken JSON is not a result");
        } catch (JsonParsingFailureException expected) {
        }
    }

    /** A copy keeps an anywhere place's name and equals its source; places that are equal hash alike. */
    @Test
    public void aCopiedSearchKeepsItsPlaces() {
        Search search = new Search();
        search.setTo(Place.findCachedByOid(1));
        Search copy = search.copy();
        assertEquals("Anywhere - United Kingdom", copy.getTo().getDisplayName());
        assertEquals(search.getTo(), copy.getTo());
        // The two places come from different airports, but with nodeType 13 on both they are
        // expected to form one set entry, so equals and hashCode must agree for them.
        Place other = new Place(Place.findByName("LHR"));
        other.nodeType = 13;
        Place another = new Place(Place.findByName("JFK"));
        another.nodeType = 13;
        assertEquals(1, new HashSet<Place>(Arrays.asList(other, another)).size());
    }

    @Test
    public void monthsStepBackAsWellAsForward() {
        FlexibleDateSkyscanner month = new FlexibleDateSkyscanner(new Date(), FlexibleDateSkyscanner.FlexibleWindow.WindowMonth);
        // Stepping a month window by -1 must give a date earlier than the window's own.
        assertTrue(month.addMonths(-1).getDate().before(month.getDate()));
    }

    @Test
    public void statusCodesAsTheEngineRoutesThem() throws Exception {
        // createResponseHandler is private and static, so it is made accessible and invoked with a
        // null receiver.
        Method create = SearchEngine.class.getDeclaredMethod("createResponseHandler");
        create.setAccessible(true);
        ErrorResponseHandler router = (ErrorResponseHandler) create.invoke(null);
        final List<String> calls = new ArrayList<String>();
        // The executor proxy returns 0L for every call it receives.
        final SearchExecutor executor = (SearchExecutor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SearchExecutor.class}, (p, m, a) -> 0L);
        // The task proxy records each method name and returns the executor for getExecutor and
        // null for anything else, so the test can count the actions the handler takes.
        SearchTask2 task = (SearchTask2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SearchTask2.class},
                (p, m, a) -> {
                    calls.add(m.getName());
                    return m.getName().equals("getExecutor") ? executor : null;
                });

        // A 200 must pass without an exception and, by the later setTimeout count, without a
        // retry.
        router.handle(200, null, task);
        // Each of six 409s is expected to retry through setTimeout; the seventh, in the next
        // assertion, fails with InvalidServerResponse, so the same handler keeps count of 409s
        // across calls.
        for (int i = 0; i < 6; i++) {
            router.handle(409, null, task);
        }
        assertEquals(Collections.nCopies(6, "setTimeout"), filter(calls, "setTimeout"));
        assertEquals(Reason.InvalidServerResponse, failure(router, 409, null, task));
        assertEquals(Reason.SessionExpired, failure(router, 404, null, task));
        assertEquals(Reason.ObsoleteApiVersion, failure(router, 403, null, task));
        assertEquals(Reason.BadRequest, failure(router, 400, null, task));
        assertEquals(Reason.NotAuthorized, failure(router, 401, null, task));
        assertEquals(Reason.InternalServerError, failure(router, 500, null, task));
        // Each of three 503s is expected to cancel the task, and a fourth fails with
        // ApplicationDefaultError. The cancel count of 3 also shows that the earlier failing
        // statuses cancelled nothing.
        for (int i = 0; i < 3; i++) {
            router.handle(503, null, task);
        }
        assertEquals(3, filter(calls, "cancel").size());
        assertEquals(Reason.ApplicationDefaultError, failure(router, 503, null, task));
        // For a 302 the body is expected to be read as JSON and its Reason field used; a body that
        // is not JSON falls back to InternalServerError.
        assertEquals(Reason.NotAuthorized, failure(router, 302, "{\"Reason\":\"NotAuthorized\"}".getBytes("UTF-8"), task));
        assertEquals(Reason.InternalServerError, failure(router, 302, "oops".getBytes("UTF-8"), task));
    }

    /**
     * Returns the reason of the ServerRequestException the handler throws, or null when the
     * handler returns normally, so a status that does not fail shows up as a null mismatch.
     */
    static Reason failure(ErrorResponseHandler router, int status, byte[] body, SearchTask2 task) throws Exception {
        try {
            router.handle(status, body, task);
        } catch (ServerRequestException e) {
            return e.getReason();
        }
        return null;
    }

    /**
     * Keeps every entry equal to name, so the size of the result is the number of calls to that
     * method.
     */
    static List<String> filter(List<String> calls, String name) {
        List<String> found = new ArrayList<String>();
        for (String call : calls) {
            if (call.equals(name)) {
                found.add(call);
            }
        }
        return found;
    }

    @Test
    public void filterQueryString() {
        Filter filter = new Filter();
        // A filter with nothing set adds nothing to the query.
        assertEquals("", filter.toQueryString(null));
        filter.setOrderBy(6);
        filter.setStops(5);
        filter.setTimeOfDayDepartMin(6);
        filter.setTimeOfDayReturnMax(22);
        filter.setDuration(600);
        filter.setAirportsExcluded(Collections.singleton(Place.findByName("LGW")));
        filter.setAirportsIncluded(Collections.singleton(Place.findByName("LHR")));
        filter.setCarriersExcluded(Collections.singleton(new Carrier("501", "Northwind Airways", "NW", true)));
        filter.setMobileSitesOnly(true);

        // Order 6 is expected as duration ascending, stops 5 as 0;2+;, hours as H:00 and
        // mobile-only as deeplinkwebsitetype=mobile. Both airport parameters are expected to carry
        // the included LHR, and the excluded LGW does not appear.
        assertEquals("&sorttype=duration&sortorder=asc&stops=0;2+;&outbounddepartstarttime=6:00&inbounddepartendtime=22:00"
                + "&duration=600&originairports=LHR;&destinationairports=LHR;&excludecarriers=501;&deeplinkwebsitetype=mobile",
                filter.toQueryString(null));
    }

    @Test
    public void placeNamesFollowTheLanguageWithEnglishForTheRest() {
        // normalizeLocale is expected to map zh-CN to zh_Hans and Java's old Indonesian code in to
        // id.
        assertEquals("zh_Hans", PlaceDatabaseHelper.normalizeLocale("zh-CN"));
        assertEquals("id", PlaceDatabaseHelper.normalizeLocale("in"));
        // Builds the place tables for French and reloads the Place cache so that lookups see the
        // new names. The country and the city come back in French, while the airport name stays
        // English.
        locale.language = "fr";
        assertTrue(PlaceDatabaseHelper.ensurePlaceTables("fr"));
        Place.reload();

        assertEquals("Royaume-Uni", Place.findByOid(1).getDisplayName());
        assertEquals("London Heathrow", Place.findByName("LHR").getDisplayName());
        assertEquals("Londres", Place.findByOid(101).getDisplayName());
    }

    @Test
    public void cachedSearchesReplayWithoutTheServerAndAnExpiredSessionIsReported() throws Exception {
        // The first search goes to the engine. The same Search run again is expected to be served
        // from SearchResultsCache with the same itinerary count.
        Search search = search("MAN", "DUB", 20, 0);
        Results first = new Results();
        engine.startSearch(search, first);
        ItinerariesSearchResult fresh = first.last();

        Results replay = new Results();
        engine.startSearch(search, replay);
        ItinerariesSearchResult cached = replay.last();
        assertEquals(fresh.getItineraryCount(), cached.getItineraryCount());
        assertNotNull(SearchResultsCache.getInstance(context).getEntry(search));

        final List<Object> events = new ArrayList<Object>();
        // Records every SearchNotFoundEvent so the stage of the failed lookup can be checked.
        EventBusHolder.getBus().register(new EventSubscriber() {
            public void onEvent(Object data, Class eventType) {
                events.add(data);
            }
        }, SearchNotFoundEvent.class);
        SearchResultMetadata metadata = fresh.getMetadata();
        metadata.setSearch(search);
        // An unknown session id makes the journey lookup fail with SessionExpired and post a
        // SearchNotFoundEvent whose stage is Journey.
        metadata.setSessionId("no-such-session");
        Results details = new Results();
        engine.searchJourney(fresh.getItineraries().get(0), metadata, details);

        assertEquals(ServerRequestException.Reason.SessionExpired, details.error().getReason());
        assertEquals("Journey", ((SearchNotFoundEvent) events.get(0)).stage);
    }
}
