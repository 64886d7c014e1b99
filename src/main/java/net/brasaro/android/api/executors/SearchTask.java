package net.brasaro.android.api.executors;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import net.brasaro.android.api.ServiceLocator;
import net.brasaro.android.api.delegates.Action0;
import net.brasaro.android.api.exception.JsonParsingFailureException;
import net.brasaro.android.api.exception.SearchSessionExpired;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.SearchResult;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import unnamed.BaseResultParser;
import unnamed.CookieManagerFactory;
import unnamed.HttpClientFactory;
import unnamed.HttpContextProvider;

/**
 * Carries out a search for flights or inspirational destinations based on the provided input
 * parameters.
 */
public final class SearchTask<T extends SearchResult> implements SearchTask2<T> {

  /**
   * The executor supplies the cache lookup, the URI, the method, the parser and the response hooks
   * for this task.
   */
  private final SearchExecutor<T> source;

  private final Action0 doneListener;

  /** Delegate to which search results are returned. */
  private final SearchResultCallback<T> callback;

  /**
   * Arbitrary offset that is applied to the time that the search task should be repeated after a
   * timeout.
   */
  private long pendingOffset = 0;

  /** Whether the search task is currently executing a request. */
  private boolean running = false;

  /** Whether all the search results were returned in the response content. */
  private boolean resultsComplete = false;
  
  private boolean finished = false;

  /** Whether the search task was aborted early by the caller. */
  private boolean cancelled = false;

  /** Whether the search task should restart with a new callback and offset. */
  private boolean restartRequested = false;

  /** Service used to parse result data into objects. */
  private BaseResultParser<T> resultParser;

  /** Task used to enforce request authenticity. */
  private final RequestSigner bodyWriter;

  /** Object that provides persistence of http cookies between searches. */
  private HttpContextProvider cookieManager;

  /** The corresponding class log identifier. */
  private static final String TAG = Logs.buildTag("SkyscannerSearch", SearchTask.class);

  /**
   * Initializes a new instance of the SearchTask class.
   * 
   * @param callback Delegate to which search results are returned.
   * @param source The search request to be executed.
   * @param writer The object used to enforce request authenticity.
   * @param doneListener Callback that is invoked when all pending results are loaded.
   */
  public SearchTask(
      SearchResultCallback<T> callback,
      SearchExecutor<T> source,
      RequestSigner writer,
      Action0 doneListener) {
    this.doneListener = doneListener;
    this.callback = callback;
    this.source = source;
    this.bodyWriter = writer;
    this.cookieManager = new CookieManagerFactory().createContextProvider();
  }
  
  @Override
  public final SearchExecutor<T> getExecutor() {
    return source;
  }

  /**
   * Initializes a new instance of the SearchTask class.
   * 
   * @param callback Delegate to which search results are returned.
   * @param source The search request to be executed.
   * @param writer The object used to enforce request authenticity.
   */
  public SearchTask(SearchResultCallback<T> callback, SearchExecutor<T> source, RequestSigner writer) {
    this(callback, source, writer, null);
  }

  /**
   * Gets a value indicating whether this instance is currently busy with search request(s).
   * 
   * @return true if this instance is busy; otherwise, false.
   */
  @Override
  public final boolean isBusy() {
    return this.running;
  }
  
  @Override
  public final boolean isFinished() {
    return finished;
  }

  /** Cancels the search request if it is running. */
  @Override
  public final void cancel() {
    // Cancel is a reschedule with a zero offset. While running it triggers a restart, not a
    // permanent stop.
    this.setTimeout(0);
  }

  /**
   * Sets the period of the timer.
   * 
   * @param offset An arbitrary time that the search should be scheduled to retry after, may not be
   *        the exact same value that was supplied in the build request depending on implementor
   *        discretion.
   */
  @Override
  public final void setTimeout(long offset) {
    // A running request cannot change its period directly. Instead the new offset is stored, the
    // parser is cancelled, and the finally block in run() applies the offset.
    if (this.running) {
      this.restartRequested = true;
      this.pendingOffset = offset;
      this.getResultParser().cancel();
    } else {
      this.callback.setPeriod(offset);
    }
  }

  @Override
  public final synchronized void abort2() {
    this.cancelled = true;
    this.getResultParser().cancel();
  }

  @Override
  public final boolean isPending() {
    // Reports the cancelled flag.
    return this.cancelled;
  }

  private boolean isStopped() {
    return this.cancelled || this.restartRequested;
  }

  /** Executes the search request. */
  @Override
  public final void run() {
    // isStopped() is checked after every slow step, so a cancel or restart skips the remaining
    // work without reporting an error.
    try {
      this.running = true;
      this.source.onStart(this);
      if (this.isStopped()) {
        return;
      }
      ResponseData response = source.executeRequest(this);
      // A null response means the executor had nothing cached, so the task performs the network
      // request itself.
      if (response == null) {
        response = this.execute();
      }
      if (this.isStopped()) {
        return;
      }
      T result = this.getResultParser().parse(response.body);
      if (this.isStopped()) {
        return;
      }
      if (result != null) {
        this.source.onResult(result, response);
        if (this.isStopped()) {
          return;
        }
        // clear the running flag before publishing
        this.running = false;
        this.publishResult(result);
      }
    } catch (ConnectTimeoutException e) {
      this.running = false;
      ServerRequestException serverException =
          new ServerRequestException(
              "Timeout occurred connecting to the search server",
              ServerRequestException.Reason.ConnectionFailed,
              e);
      callback.onError(serverException);
    } catch (SocketTimeoutException e) {
      this.running = false;
      ServerRequestException serverException =
          new ServerRequestException(
              "Timeout occurred waiting for a response to the search request",
              ServerRequestException.Reason.ConnectionFailed,
              e);
      callback.onError(serverException);
    } catch (UnknownHostException e) {
      this.running = false;
      ServerRequestException serverException =
          new ServerRequestException(
              "Failed to find host for the search request. The user may not be connected to the internet",
              ServerRequestException.Reason.ConnectionFailed,
              e);
      callback.onError(serverException);
    } catch (ServerRequestException e) {
      this.running = false;
      callback.onError(e);
    } catch (JsonParsingFailureException e) {
      this.running = false;
      callback.onError(new ServerRequestException("Invalid json",
                                                  ServerRequestException.Reason.JsonParsingFailed,
                                                  e));
    } catch (SearchSessionExpired e) {
      ServerRequestException serverException =
          new ServerRequestException(String.valueOf(e.searchCachedAt),
                                     ServerRequestException.Reason.SearchSessionExpired,
                                     e);
      callback.onError(serverException);
    } catch (Exception e) {
      this.running = false;
      ServerRequestException serverException =
          new ServerRequestException(
              "Unknown error occurred when performing search",
              ServerRequestException.Reason.Unknown,
              e);
      callback.onError(serverException);
    } finally {
      // Always runs, so the cancelled and restart state never leaks into the next run. A pending
      // restart applies its stored offset only after running is false.
      this.cancelled = false;
      this.getResultParser().setCancelled(false);
      this.running = false;
      if (this.restartRequested) {
        this.restartRequested = false;
        this.callback.setPeriod(this.pendingOffset);
      }
    }
  }

  /**
   * Lazily obtains a parser service to extract search response results.
   * 
   * @return A search response parser.
   */
  private synchronized BaseResultParser<T> getResultParser() {
    if (this.resultParser == null) this.resultParser = this.source.createParser();
    return this.resultParser;
  }

  /**
   * Publishes search results.
   * 
   * @param result The object containing the set of search results.
   */
  private synchronized void publishResult(T result) {
    // finished is the inverse of isMoreResultsPending(), so the done listener fires only on the
    // last page. resultsComplete stores the pending flag and is passed to the next buildUri.
    this.finished = !(this.resultsComplete = result.isMoreResultsPending());
    if(this.finished && this.doneListener != null)
      this.doneListener.call();
    this.callback.onResultReady(result, this.source.nextRequestId());
  }
  
  /**
   * Executes the search request.
   * 
   * @throws java.io.IOException if there is an error executing the search request.
   * @throws ServerRequestException if the server responds with a non-successful status code.
   * @throws URISyntaxException if the URL that is requested is not a valid format.
   */
  @Override
  public final ResponseData execute() throws IOException, ServerRequestException,
      URISyntaxException {
    // A new client is created per call and shut down in the finally block, so no connections are
    // reused between requests. Cookies persist only through cookieManager.
    ResponseData response = new ResponseData();
    HttpClient httpClient = HttpClientFactory.createClient();
    final HttpParams params = httpClient.getParams();
    // both timeouts are 20 seconds
    ServiceLocator.getVersionService();
    // 20000 ms means 20 s, both to connect and between reads.
    HttpConnectionParams.setConnectionTimeout(params, 20000);
    ServiceLocator.getVersionService();
    HttpConnectionParams.setSoTimeout(params, 20000);

    HttpContext HttpContext = this.cookieManager.getContext();

    URI requestUri = this.source.buildUri(new RequestOptions(resultsComplete));
    HttpRequestBase httpRequest = null;
    InputStream stream = null;
    InputStreamReader streamReader = null;
    try {
      // create the request object (support the 2 http methods required)
      HttpRequestMethod method = this.source.getMethod();
      // POST requests are signed only when the executor supplies a Search. Any method other than
      // POST is sent as a GET.
      if (method == HttpRequestMethod.POST) {
        HttpPost request = new HttpPost(requestUri);
        httpRequest = request;
        httpRequest.addHeader("Accept", "application/json");
        httpRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.addHeader("Accept-Encoding", "gzip");
        Search s = this.source.getSearch();
        if (s != null) {
          this.bodyWriter.signRequest(request, s);
        }
      } else {
        httpRequest = new HttpGet(requestUri);
        httpRequest.addHeader("Accept", "application/json");
        httpRequest.addHeader("Accept-Encoding", "gzip");
      }

      // let the executor prepare the request
      this.source.prepareRequest(httpRequest, HttpContext);
      // A stop requested before the network call returns an empty ResponseData, which run() then
      // discards through its own stop check.
      if (this.isStopped()) {
        return response;
      }
      final HttpResponse httpResponse =
          HttpInstrumentation.execute(httpClient, httpRequest, HttpContext);

      // let the executor process the response headers
      response.addHeaders(httpResponse.getAllHeaders());
      this.source.onResponseReceived(httpResponse, response, HttpContext);

      final HttpEntity entity = httpResponse.getEntity();
      final Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
      // The response is gunzipped only when the server declares gzip, because the request
      // advertised support for it.
      if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
        stream = new GZIPInputStream(entity.getContent());
      } else {
        stream = entity.getContent();
      }
      
      char[] inputBuffer = new char[2048];
      int charsRead;
      StringBuilder data = new StringBuilder();
      streamReader = new InputStreamReader(stream, "UTF-8");
      while (true) {
        // The stop check runs before every 2048-char read, so a cancel is honoured partway through
        // a large body, and the partial data is discarded.
        if (this.isStopped()) {
          return response;
        }
        charsRead = streamReader.read(inputBuffer, 0, inputBuffer.length);
        if (charsRead > 0){
          data.append(inputBuffer, 0, charsRead);
        }
        
        if (charsRead < 0){
          break;
        }
      }
      
      // The body is decoded as UTF-8, then re-encoded with the platform default charset. The two
      // only match when the default is UTF-8.
      response.body = data.toString().getBytes();

      int statusCode = httpResponse.getStatusLine().getStatusCode();
      // The executor checks the status after the body is read, so an error status can throw with
      // the payload attached.
      this.source.onResponse(statusCode, response.body, this);
      return response;
    } finally {
      // always close the input stream and release the connection
      StreamUtils.closeQuietly(stream);
      StreamUtils.closeQuietly(streamReader);
      // Aborting the request releases the connection even if the body was not fully consumed.
      if (httpRequest != null) httpRequest.abort();
      httpClient.getConnectionManager().shutdown();
    }
  }
}
