package net.brasaro.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.executors.EventBusHolder;
import net.brasaro.android.api.executors.SearchNotFoundEvent;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.BrowseRoute;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner.FlexibleWindow;
import net.brasaro.android.api.model.journeydetails.ItineraryOption;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.CalendarBrowseSearchResult;
import net.brasaro.android.api.searchresults.FuzzyPlaceSearchResult;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.api.searchresults.MonthBrowseSearchResult;
import net.brasaro.android.api.searchresults.RouteBrowseSearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;
import net.brasaro.android.events.EventSubscriber;

import org.junit.Test;

public class SearchEngineJobsTest extends DataLayerTestBase {

    @Test
    public void flightSearchPostsThenPollsUntilNoQuoteRequestIsLiveThenJourneyDetails() throws Exception {
        Search search = search("LHR", "JFK", 30, 37);
        Results results = new Results();
        engine.startSearchFresh(search, results);

        ItinerariesSearchResult result = results.last();

        assertTrue(results.results.size() >= 2);
        assertTrue(results.results.get(0).isMoreResultsPending());
        Itinerary itinerary = result.getItineraries().get(0);
        assertEquals("LHR", itinerary.getOutBoundLeg().getOrigin().nodeCode);
        assertEquals("JFK", itinerary.getInBoundLeg().getOrigin().nodeCode);
        assertFalse(itinerary.getOutBoundLeg().getMarketingCarriers().isEmpty());
        assertTrue(itinerary.getFirstPrice() > 0);
        assertFalse(result.getMetadata().getAgents().isEmpty());

        SearchResultMetadata metadata = result.getMetadata();
        metadata.setSearch(search);
        Results details = new Results();
        engine.searchJourney(itinerary, metadata, details);
        JourneySearchResult journey = details.last();

        assertEquals("LHR", journey.getOutboundSegments().get(0).origin.nodeCode);
        ItineraryOption option = journey.getItineraryOptions().get(0);
        assertNotNull(option.getFirstAgent());
        assertTrue(option.getTotalPrice() > 0);
        assertTrue(option.getBookingDeeplinkUrl().startsWith("www.travelsite.example"));
    }

    @Test
    public void browseByRouteMonthAndCalendar() throws Exception {
        Results routes = new Results();
        engine.startSearch(search("LHR", "FR", -1, -1), routes);
        RouteBrowseSearchResult routeResult = routes.last();
        List<String> destinations = new ArrayList<String>();
        for (BrowseRoute route : routeResult.getRoutes()) {
            destinations.add(route.getDestination().nodeCode);
            assertTrue(route.getMinimumPrice() > 0);
        }
        assertTrue(destinations.contains("CDG") && destinations.contains("NCE"));

        Results month = new Results();
        engine.startSearch(search("EDI", "AMS", -1, -1), month);
        assertTrue(month.<MonthBrowseSearchResult>last().getResultCount() > 0);

        Search calendarSearch = search("EDI", "AMS", 0, 0);
        calendarSearch.setDepartureDate(new FlexibleDateSkyscanner(day(40), FlexibleWindow.WindowMonth));
        Results calendar = new Results();
        engine.startSearchFresh(calendarSearch, calendar);
        CalendarBrowseSearchResult calendarResult = calendar.last();
        assertTrue(calendar.results.size() > 1);
        assertTrue(calendarResult.getResultCount() > 0);
    }

    @Test
    public void autosuggestAndPlaceLookups() throws Exception {
        Results suggestions = new Results();
        engine.searchFuzzyPlace("Lon", suggestions);
        List<String> codes = new ArrayList<String>();
        for (Place place : suggestions.<FuzzyPlaceSearchResult>last().getPlaces()) {
            codes.add(place.nodeCode);
        }
        assertTrue(codes.toString(), codes.contains("LOND") && codes.contains("LHR"));

        assertEquals("LHR", Place.findNearest(51.48, -0.45).nodeCode);
        assertEquals("London Heathrow", Place.findByOid(1001).getDisplayName());
        assertEquals(1022, Place.findByName("JFK").oid);
        assertEquals("Everywhere", Place.getCurrent().getCode());
    }

    @Test
    public void cachedSearchesReplayWithoutTheServerAndAnExpiredSessionIsReported() throws Exception {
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
        EventBusHolder.getBus().register(new EventSubscriber() {
            public void onEvent(Object data, Class eventType) {
                events.add(data);
            }
        }, SearchNotFoundEvent.class);
        SearchResultMetadata metadata = fresh.getMetadata();
        metadata.setSearch(search);
        metadata.setSessionId("no-such-session");
        Results details = new Results();
        engine.searchJourney(fresh.getItineraries().get(0), metadata, details);

        assertEquals(ServerRequestException.Reason.SessionExpired, details.error().getReason());
        assertEquals("Journey", ((SearchNotFoundEvent) events.get(0)).stage);
    }
}
