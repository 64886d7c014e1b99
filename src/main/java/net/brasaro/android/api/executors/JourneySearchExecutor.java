/*
 * Fetches the details of one chosen itinerary inside an existing search session, always as GET
 * requests to a URL built from the session id and the leg ids. Before each request, prepareRequest
 * rejects an expired search and restores the session's cookies, and onResponseReceived saves them
 * again, so cookies carry across the requests of one session. Responses go to the injected error
 * handler, with a 404 first announced on the shared event bus. onResult stops reporting pending
 * results once 30 seconds have passed since the first onStart.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import com.solvito.util.Logs;

import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.SearchResultsCacheEntry;
import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.exception.SearchSessionExpired;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.api.searchresults.SearchResultMetadata;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

import unnamed.BaseResultParser;
import unnamed.CookieSync;
import unnamed.DeviceInfo;
import unnamed.JourneySearchResultParser;
import unnamed.SearchFilterOptions;

public class JourneySearchExecutor extends BaseSearchExecutor {
    public static final String TAG = Logs.buildTag("travelapp", JourneySearchExecutor.class);
    private SearchResultMetadata metadata;
    private Itinerary itinerary;
    private SearchResultsCache searchSession;
    private final ErrorResponseHandler responseHandler;
    private UrlProvider endpoints;
    private final CookieSync trackingHandler;
    /**
     * Set only by the first onStart; while it is still 0, onResult sees a huge duration and treats
     * the time limit as reached.
     */
    private long startTime;
    /**
     * nextRequestId hands out 2, 3, 4, ... starting from this value.
     */
    private int requestCounter = 2;

    @Override
    public final void onResult(SearchResult result, ResponseData data) {
        JourneySearchResult journeyResult = (JourneySearchResult) result;

        long now = System.currentTimeMillis();
        long duration = now - startTime;
        ServiceLocator.getVersionService();
        // Example: started at t, a result at t+12000 with getPendingCount() 3 stays pending; a
        // result at t+31000 is marked as not pending whatever the count.
        boolean timeLimitReached = duration > 30000L;

        journeyResult.setMoreResultsPending(!timeLimitReached && journeyResult.getPendingCount() > 0);
    }

    public JourneySearchExecutor(SearchResultsCache session,
                                 Itinerary itinerary, SearchResultMetadata metadata,
                                 ErrorResponseHandler responseHandler,
                                 UrlProvider endpoints,
                                 CookieSync trackingHandler) {
        this.searchSession = session;
        this.itinerary = itinerary;
        this.responseHandler = responseHandler;
        this.metadata = metadata;
        this.endpoints = endpoints;
        this.trackingHandler = trackingHandler;
    }

    @Override
    public final void onStart(SearchTask2 task) {
        // Only the first call records the time, so later onStart calls do not restart the
        // 30-second limit.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public final URI buildUri(RequestOptions options) throws URISyntaxException {
        String sessionKey = metadata.getSessionId();
        String outboundId = itinerary.getOutBoundLeg().getId();
        String inboundId = itinerary.hasInBoundLeg() ? itinerary.getInBoundLeg().getId() : null;

        StringBuilder sb = new StringBuilder();
        // The format gets the session key first and the outbound leg id second, so their order
        // must match the endpoint's format string.
        sb.append(String.format(endpoints.getBookingUrlFormat(), sessionKey, outboundId));

        // For a return trip the inbound id follows a ';' in the path, e.g. formatted URL + ";I1",
        // and it goes before any query part.
        if (inboundId != null) {
            sb.append(";").append(inboundId);
        }

        // A non-cacheable request adds "?refresh=true" after the leg ids.
        if (!options.cacheable)
            sb.append("?refresh=true");

        return new URI(sb.toString());
    }

    @Override
    public final void onResponseReceived(HttpResponse response, ResponseData data, HttpContext context) {
        super.onResponseReceived(response, data, context);
        this.trackingHandler.saveCookies(this.metadata.getSearch().getSessionId(), context);
    }

    @Override
    public final void prepareRequest(HttpRequestBase request, HttpContext context) throws IOException {
        Search search = metadata.getSearch();
        // An expired search clears its session cookies and throws SearchSessionExpired carrying
        // the cached search timestamp, so no request goes out for it.
        if (search != null) {
            boolean searchExpired = searchSession.isSearchExpired(search);
            if (searchExpired) {
                this.trackingHandler.clearSession(search.getSessionId());
                new StringBuilder("Search ").append(search.toString()).append(" has expired.");
                long searchTimestamp = searchSession.getSearchTimestamp(search);
                throw new SearchSessionExpired("i think the search data is out of session limit", null, searchTimestamp);
            }
        }

        // Cookies saved by onResponseReceived under the same session id are put back into the
        // context for this request.
        this.trackingHandler.restoreCookies(search.getSessionId(), context);

        // getMethod always answers GET, so this body, which carries only the channel id, is set
        // only when a caller passes an HttpPost.
        if (request instanceof HttpPost) {
            HttpPost httpPost = (HttpPost) request;
            String post = "UserInfo.ChannelId=" + DeviceInfo.getInstance().getChannelId();
            httpPost.setEntity(new StringEntity(post));
        }
    }

    @Override
    public final void onResponse(int statusCode, byte[] responseData, SearchTask2 task) throws ServerRequestException, IOException {
        // A 404 posts SearchNotFoundEvent with the cache entry, or null if there is no metadata,
        // search or entry; the status is then still passed to the handler like any other.
        if (statusCode == 404) {
            Search search = this.metadata != null ? this.metadata.getSearch() : null;
            SearchResultsCacheEntry session = search != null ? searchSession.getEntry(search) : null;
            EventBusHolder.getBus().post(new SearchNotFoundEvent(session, search, "Journey"), SearchNotFoundEvent.class);
        }
        this.responseHandler.handle(statusCode, responseData, task);
    }

    @Override
    public final Search getSearch() {
        return this.metadata.getSearch();
    }

    @Override
    public final HttpRequestMethod getMethod() {
        return HttpRequestMethod.GET;
    }

    @Override
    public final long nextRequestId() {
        return requestCounter++;
    }

    @Override
    public final BaseResultParser<JourneySearchResult> createParser() {
        // The parser gets the metadata plus filter options built from the metadata's search.
        return new JourneySearchResultParser(this.metadata, new SearchFilterOptions(this.metadata.getSearch()));
    }
}
