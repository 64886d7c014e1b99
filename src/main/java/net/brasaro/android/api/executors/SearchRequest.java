package net.brasaro.android.api.executors;

import com.solvito.util.Logs;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import net.brasaro.android.api.SearchResultsCache;
import net.brasaro.android.api.SearchResultsCacheEntry;
import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.SearchResult;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HttpContext;

import unnamed.CookieSync;
import unnamed.LocaleOverride;

/**
 * Defines how a search token should be retrieved and how a token is to be used to lookup flights
 * once received.
 */
public abstract class SearchRequest<T extends SearchResult> extends BaseSearchExecutor<T> {

    /** Whether the places excluded by the filter are added to the request. */
    private boolean excludeFilters = false;

    /** The search definition specifying where and what dates to search for. */
    protected final Search search;

    /** A delegate used to load previously performed searches from cache. */
    private final SearchResultsCache cache;

    /** Handles the response status of a request. */
    private final ErrorResponseHandler errorHandler;

    /** Automatically stores and applies cookies to http requests/responses. */
    private final CookieSync requestInterceptor;

    /** Locale settings used to build the request URL. */
    private final LocaleOverride responseInterceptor;

    /** Provides the request URL format. */
    private UrlProvider session;

    /** The corresponding class log identifier. */
    private static final String TAG = Logs.buildTag("SkyscannerSearch", SearchRequest.class);

    /**
     * Initializes a new instance of the SearchRequest class.
     * 
     * @param search The search to be performed.
     * @param cache Searches will be cached if completed successfully.
     * @param errorHandler The delegate that is called if the request fails with a non-OK HTTP
     *        status code.
     */
    public SearchRequest(Search search,
                         SearchResultsCache cache,
                         ErrorResponseHandler errorHandler,
                         UrlProvider urlProvider,
                         CookieSync
                             requestInterceptor,
                         LocaleOverride
                             responseInterceptor) {
      // Expired cache entries are purged each time a request is built. A null cache throws here.
      this.search = search;
      this.cache = cache;
      this.session = urlProvider;
      this.requestInterceptor = requestInterceptor;
      this.responseInterceptor = responseInterceptor;
      this.cache.clearExpired();
      this.errorHandler = errorHandler;
    }

    /** Sets whether the places excluded by the filter are added to the request. */
    public final void setExcludeFilters(boolean exclude) {
      this.excludeFilters = exclude;
    }

    @Override
    public final Search getSearch() {
      // Returns a stage-adjusted Search, not the stored field itself. Subclasses decide what
      // changes.
      return applyStage(this.search);
    }

    /**
     * Provides implementors with an opportunity to mutate search parameters while the search
     * request object is being created.
     * 
     * @param source The search object to be transformed for the next search step.
     * @return The source object with any extensions required.
     */
    protected abstract Search applyStage(Search source);

    /** Passes the response status and payload to the error handler. */
    @Override
    public final void onResponse(int statusCode, byte[] errorPayload, SearchTask2<T> responseHandler)
        throws ServerRequestException, IOException {
      this.errorHandler.handle(statusCode, errorPayload, responseHandler);
    }

    @Override
    public final ResponseData executeRequest(SearchTask2 task) throws IOException, ServerRequestException, URISyntaxException {
      ResponseData result = null;
      // A cache hit short-circuits the network. A ResponseData built from cache has no headers.
      SearchResultsCacheEntry entry = cache.getEntry(search);
      if (entry != null) {
        result = new ResponseData();
        result.body = entry.data;
      }
      
      return result;
    }

    @Override
    public final URI buildUri(RequestOptions options) throws URISyntaxException {
      // The request type is chosen from the stage of the raw search, before applyStage runs. Any
      // other stage sends "unknown".
      String searchType = "unknown";
      if (this.search.getCurrentStage() == Search.Stage.BrowseDestinationCountry
          || this.search.getCurrentStage() == Search.Stage.BrowseDestinationAirport) {
        searchType = "destinations";
      } else if (this.search.getCurrentStage() == Search.Stage.BrowseOriginAirport) {
        searchType = "origins";
      } else if (this.search.getCurrentStage() == Search.Stage.BrowseCalendar) {
        searchType = "calendar";
      }

      Search search = this.applyStage(this.search);

      SearchUrlBuilder urlBuilder =
          new SearchUrlBuilder(this.session,
              this.responseInterceptor);
      urlBuilder.setExcludePlaces(this.excludeFilters);
      return urlBuilder.buildUri(searchType, search);
    }

    @Override
    public final HttpRequestMethod getMethod() {
      // Browse searches always use GET, so they are never signed.
      return HttpRequestMethod.GET;
    }

    @Override
    public final void prepareRequest(HttpRequestBase request, HttpContext cookieManager)
        throws IOException {
      // Cookies are saved and restored per session id, so separate sessions keep separate cookie
      // state.
      this.requestInterceptor.restoreCookies(this.search.getSessionId(), cookieManager);
    }

    @Override
    public final void onResponseReceived(HttpResponse response, ResponseData result,
        HttpContext cookieManager) {
      this.requestInterceptor.saveCookies(this.search.getSessionId(), cookieManager);
    }
    
    @Override
    public void onResult(T result, ResponseData response){
      // Every successfully parsed result is cached, including fresh ones and those already loaded
      // from cache.
      cache.storeResults(this.search, response.body, null, 1);
    }
  }
