/*
 * Runs a flight search that starts with a POST to the route-date endpoint and then polls a
 * returned URL with GETs until results are complete or 30 seconds pass. Each response body is
 * cached with its poll URL, so a later run can resume from the cache. A byte state drives it: 0
 * sends the initial POST, 1 marks a cached entry being replayed, 2 polls with paging and filters,
 * and 3 makes a final GET without paging or filters. storeResult advances the state and page size
 * after each result, and buildUri, getMethod and prepareRequest read that state to shape the next
 * request.
 */
package net.brasaro.android.api.executors;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import com.solvito.util.Logs;

import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.SearchResultsCacheEntry;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.utility.IdGenerator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

import unnamed.AppSettings;
import unnamed.BaseResultParser;
import unnamed.CookieSync;
import unnamed.HttpClientFactory;
import unnamed.ItinerariesResultParser;

public class PollingSearchExecutor extends BaseSearchExecutor {
    private final Search search;
    private final SearchUrlBuilder2 urlBuilder;
    /**
     * 0 until the first result or a replayed cache entry, then 2, and 3 for the final request;
     * reset and an expired cache entry put it back to 0.
     */
    private byte state = 0;
    /**
     * Starts from the cache entry or from a Location response header, and is the base URL for
     * every request after state 0.
     */
    private String pollUrl;

    /**
     * Last stored result; buildUri takes its filter stats for the next filter query.
     */
    private ItinerariesSearchResult itinerariesResult;
    private long startTime = 0;
    /**
     * Page size that the next onStart copies into currentInterval; 0 once the final state is
     * reached, which stops onResume from growing it.
     */
    private int baseInterval = ServiceLocator.getConfigService().getInitialPageSize();

    /**
     * Page size in use for the current request, also written onto each stored result.
     */
    private int currentInterval = ServiceLocator.getConfigService().getInitialPageSize();
    /**
     * Requests are numbered 1, 2, ... and restart at 0 after the switch to state 3.
     */
    private int requestCounter = 1;
    private static final String TAG = Logs.buildTag("TravelSearch", PollingSearchExecutor.class);
    private AppSettings userInfoProvider;
    private final ErrorResponseHandler responseHandler;
    private final SearchResultsCache searchSession;
    private IdGenerator requestIdSource;
    private UrlProvider endpoints;
    private final CookieSync trackingHandler;

    @Override
    public final void onResult(SearchResult result, ResponseData data) {
        storeResult((ItinerariesSearchResult) result, data);
    }

    public PollingSearchExecutor(Search search, AppSettings userInfoProvider, SearchResultsCache searchSession,
                                 boolean cheapestCarrier, ErrorResponseHandler responseHandler, UrlProvider endpoints,
                                 IdGenerator requestIdSource,
                                 CookieSync trackingHandler) {
        this.requestIdSource = requestIdSource;
        this.search = search;
        this.userInfoProvider = userInfoProvider;
        this.responseHandler = responseHandler;
        this.searchSession = searchSession;
        this.endpoints = endpoints;

        this.trackingHandler = trackingHandler;
        // Expired entries are cleared before executeRequest looks up this search in the cache.
        this.searchSession.clearExpired();

        urlBuilder = new SearchUrlBuilder2();
        urlBuilder.setCheapestCarrier(cheapestCarrier);
        urlBuilder.setCabinClass(this.search.getCabinClass());
        // The builder starts with the initial page size; onStart replaces it with baseInterval.
        urlBuilder.setPageSize(this.currentInterval);
    }

    @Override
    public final void applyFilter(Filter filter) {
        search.setFilter(filter);
    }

    @Override
    public final synchronized void onResume() {
        // Each resume grows the next page size by the configured increment, e.g. current 10 plus
        // increment 5 gives 15 at the next onStart; once baseInterval is 0 it stays 0.
        if (this.baseInterval != 0)
            this.baseInterval = this.currentInterval + ServiceLocator.getConfigService().getPageSizeIncrement();
    }

    @Override
    public final synchronized void onStart(SearchTask2 task) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // Copying the base size here is what makes a page size changed by onResume or storeResult
        // take effect on the next request.
        currentInterval = baseInterval;
        urlBuilder.setPageSize(currentInterval);
    }

    @Override
    public final ResponseData executeRequest(SearchTask2 task) throws IOException, ServerRequestException, URISyntaxException {
        // Only the first step of a run looks in the cache; every other state goes on to a normal
        // request.
        if (state != 0)
            return null;

        SearchResultsCacheEntry session = searchSession.getEntry(search);
        if (session != null) {
            // State 1 is set before task.execute(), so buildUri and getMethod called in the
            // meantime point at the cached poll URL with GET instead of the initial POST.
            state = 1;
            pollUrl = session.pollUrl;
            try {
                task.execute();

                // The cached body is handed back as a response, with its poll URL in a Location
                // header, so storeResult picks the URL up just as it would from the server.
                ResponseData responseData = new ResponseData();
                responseData.body = session.data;
                responseData.headers.put("Location", pollUrl);

                //Treat the cached entry as a real response and proceed as normal
                state = 2;
                return responseData;
            } catch (ServerRequestException ex) {
                // On failure the run starts over from state 0 and the method returns null; an
                // expired session is also announced on the event bus. An IOException or
                // URISyntaxException from task.execute() propagates and leaves state at 1.
                state = 0;
                if (ex.getReason() == ServerRequestException.Reason.SessionExpired) {
                    EventBusHolder.getBus().post(new SearchNotFoundEvent(session, this.search, "DayView"), SearchNotFoundEvent.class);
                }
            }

        }
        return null;
    }

    @Override
    public final URI buildUri(RequestOptions options) throws URISyntaxException {
        // In state 3 the builder leaves out paging and filters.
        urlBuilder.setNoFilters(state == 3);
        String url;
        // State 0 joins parameters onto the route-date URL with '&'; every later state uses the
        // poll URL with '?' and paging parameters.
        if (state == 0) {
            urlBuilder.setHasQuery(false);
            url = endpoints.getRouteDateUrl();
        } else {
            url = pollUrl;
            urlBuilder.setHasQuery(true);
        }

        FilterStats filterStats = itinerariesResult != null ? itinerariesResult.getFilterStats() : null;

        return urlBuilder.buildUri(url, search.getFilter(), filterStats);
    }

    @Override
    public final void reset() {
        // startTime is not reset, so the 30-second limit in storeResult still counts from the
        // first onStart of this executor.
        state = 0;
        this.itinerariesResult = null;
        this.currentInterval = ServiceLocator.getConfigService().getInitialPageSize();
        this.baseInterval = this.currentInterval;
        this.requestCounter = 1;
    }

    @Override
    public final HttpRequestMethod getMethod() {
        // Only the initial state sends a POST, which is also the only case where prepareRequest
        // builds a form body and sends a tracking request.
        return state == 0 ? HttpRequestMethod.POST : HttpRequestMethod.GET;
    }

    @Override
    public final void onResponseReceived(HttpResponse response, ResponseData data, HttpContext context) {
        this.trackingHandler.saveCookies(this.search.getSessionId(), context);
    }

    @Override
    public final void prepareRequest(HttpRequestBase request, HttpContext context) throws IOException {
        UUID searchId = this.search.getSessionId();
        // An expired search falls back to state 0, so a request still to be built starts a new
        // search; cookies are cleared only when removing the cache entry returned one.
        if (this.searchSession != null && this.searchSession.isSearchExpired(this.search)) {
            //The search results are now stale
            this.state = 0;
            if (null != this.searchSession.removeEntry(this.search.describeState())) {
                this.trackingHandler.clearSession(searchId);
            }
        }

        if (request instanceof HttpPost) {
            // The API key is sent as the channel id in both the form body and the tracking URL.
            String channelId = userInfoProvider.getApiKey();
            // The same request id goes into the POST body and the tracking request, tying the two
            // together.
            String requestId = requestIdSource.generateId();
            StringBuilder params = new StringBuilder();
            params.append("OriginPlace=").append(search.getFrom().getCode());
            params.append("&DestinationPlace=").append(search.getTo().getCode());
            params.append("&OutboundDate=").append(search.getDepartureDate().toIsoString());
            params.append("&cabinclass=").append(search.getCabinClass().urlTerm);
            if (search.isReturnTrip()) {
                params.append("&InboundDate=").append(search.getReturnDate().toIsoString());
            }
            params.append("&Passengers.Adults=").append(Integer.toString(search.getPassengers().getAdult()));
            params.append("&Passengers.Children=").append(Integer.toString(search.getPassengers().getChild()));
            params.append("&Passengers.Infants=").append(Integer.toString(search.getPassengers().getInfant()));
            params.append("&UserInfo.CountryId=").append(AppConfig.getCountryId());
            params.append("&UserInfo.LanguageId=").append(AppConfig.getLanguageId());
            params.append("&UserInfo.CurrencyId=").append(AppConfig.getCurrencyId());
            params.append("&UserInfo.ChannelId=").append(channelId);
            params.append("&RequestId=").append(requestId); // Needed for tracking to work correctly

            HttpPost post = (HttpPost) request;
            post.setEntity(new StringEntity(params.toString()));

            // Ping the tracking endpoint for this search request
            StringBuilder trackParams = new StringBuilder();
            // The tracking URL is the base URL, then "/trck/<channel>/request.ashx?", then the
            // route, passenger counts and a return flag of 1 or 0.
            trackParams.append(this.endpoints.getBaseUrl());
            trackParams.append("/trck/").append(channelId).append("/request.ashx?");
            trackParams.append("trackingLang=").append(AppConfig.getLanguageId());
            trackParams.append("&request=").append(requestId);
            trackParams.append("&oplace=").append(this.search.getFrom().getCode());
            trackParams.append("&iplace=").append(this.search.getTo().getCode());
            trackParams.append("&adults=").append(this.search.getPassengers().getAdult());
            trackParams.append("&children=").append(this.search.getPassengers().getChild());
            trackParams.append("&infants=").append(this.search.getPassengers().getInfant());
            trackParams.append("&rtn=").append(this.search.isReturnTrip() ? 1 : 0);

            // The tracking GET runs synchronously inside prepareRequest, before the search POST,
            // and its response is not used.
            HttpGet get = new HttpGet(trackParams.toString());
            HttpClient client = HttpClientFactory.createClient();
            if (client instanceof HttpClient) {
                HttpInstrumentation.execute(client, get);
            } else {
                client.execute(get);
            }
        } else {
            // Poll GETs reuse the cookies saved for this search's session id.
            this.trackingHandler.restoreCookies(searchId, context);
        }

    }

    @Override
    public final void onResponse(int statusCode, byte[] responseData, SearchTask2 task) throws ServerRequestException, IOException {
        this.responseHandler.handle(statusCode, responseData, task);
    }

    @Override
    public final Search getSearch() {
        return this.search;
    }


    private synchronized void storeResult(ItinerariesSearchResult result, ResponseData data) {
        // A Location header replaces the poll URL; without one the URL from the last response or
        // cache entry is kept.
        String locationHeader = data.headers.get("Location");
        if (locationHeader != null)
            pollUrl = locationHeader;

        result.setPageSize(this.currentInterval);
        // The raw body is cached with the poll URL, so executeRequest can replay it in a later
        // run.
        searchSession.storeResults(search, data.body, pollUrl, 2);

        long now = System.currentTimeMillis();
        long duration = now - startTime;
        ServiceLocator.getVersionService();
        boolean timeLimitHit = duration > 30000L;
        // Polling goes on only while the server reports pending results and the page size is above
        // 0.
        boolean canPoll = result.isMoreResultsPending() && this.currentInterval > 0;

        // On timeout or with no more results pending, switch to the final request state
        if (state != 3 && (timeLimitHit || !canPoll)) {
            state = 3;
            // With baseInterval 0, the next onStart sets the page size to 0 and onResume can no
            // longer raise it.
            this.baseInterval = 0;
            this.requestCounter = 0;
            // The result is marked as pending even when nothing is, so it still reports more to
            // come for the state 3 request.
            result.setMoreResultsPending(true);
        } else if (state == 0) {
            state = 2;
        }

        this.itinerariesResult = result;
    }


    @Override
    public final long nextRequestId() {
        // Returns the current value and then increments it, e.g. 1, 2, 3, and 0, 1, ... after
        // storeResult switches to state 3.
        return this.requestCounter++;
    }

    @Override
    public final BaseResultParser<ItinerariesSearchResult> createParser() {
        return new ItinerariesResultParser();
    }
}
