/*
 * Sends history requests over HTTP and wraps each result with the login error of the current auth
 * state. Each call builds a fresh context carrying the session cookie, creates a client, and
 * executes a GET or DELETE through the instrumentation wrapper. On an IOException, fetchAll keeps
 * the context's login error with a null response, while the other methods return the shared
 * unrecognised response.
 */
package net.brasaro.social;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import com.solvito.util.Logs;

import java.io.IOException;

import net.brasaro.social.errors.AuthenticationLoginError;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.HttpContext;

class HttpHistoryApi implements HistoryApi {
	private static final String tag = Logs.buildTag("SocialTravel", HttpHistoryApi.class);
	private final UrlBuilder urls;
	private final HttpFactory clientFactory;
	private final CookieAccess contextFactory;
    private final AuthProvider credentialsProvider;

	public HttpHistoryApi(final HttpFactory clientFactory, final CookieAccess contextFactory, final UrlBuilder urls, final AuthProvider credentialsProvider) {
		this.urls = urls;
		this.clientFactory = clientFactory;
		this.contextFactory = contextFactory;
        this.credentialsProvider = credentialsProvider;
	}

	@Override
	public ApiResponse fetchAll() {
		// The context is built outside the try so its login error is still available to the
		// failure result.
		final RequestContext httpContext = prepareContext();
		ApiResponse response;
		try {
			final HttpClient client = clientFactory.createClient();
			final HttpGet request = clientFactory.createGet(urls.searchHistoryUrl());
			final HttpResponse result = HttpInstrumentation.execute(client, request, httpContext.context);
			response = new ApiResponse(result, httpContext.error);
		} catch (final IOException e) {
			// HistoryLoader reports this null response as NoConnection.
			response = new ApiResponse(null, httpContext.error);
		}
		return response;
	}

	@Override
	public ApiResponse deleteItem(final String itemId) {
		ApiResponse response;
		try {
			final RequestContext httpContext = prepareContext();
			final HttpClient client = clientFactory.createClient();
			// DELETE on the single-item URL for this id.
			final HttpDelete request = new HttpDelete(urls.historyItemUrl(itemId));
			final HttpResponse result = HttpInstrumentation.execute(client, request, httpContext.context);
			response = new ApiResponse(result, httpContext.error);
		} catch (final IOException e) {
			response = ApiResponse.unrecognised;
		}
		return response;
	}

	@Override
	public ApiResponse clearAll() {
		ApiResponse response;
		try {
			final RequestContext httpContext = prepareContext();
			final HttpClient client = clientFactory.createClient();
			// DELETE on the whole search-history URL.
			final HttpDelete request = new HttpDelete(urls.searchHistoryUrl());
			final HttpResponse result = HttpInstrumentation.execute(client, request, httpContext.context);
			response = new ApiResponse(result, httpContext.error);
		} catch (final IOException e) {
			response = ApiResponse.unrecognised;
		}
		return response;
	}

	@Override
	public ApiResponse fetchItem(final String itemId) {
		ApiResponse response;
		try {
			final RequestContext httpContext = prepareContext();
			final HttpClient client = clientFactory.createClient();
			final HttpGet request = new HttpGet(urls.trackingUrl(itemId));
			final HttpResponse result = HttpInstrumentation.execute(client, request, httpContext.context);
			response = new ApiResponse(result, httpContext.error);
		} catch (final IOException e) {
			response = ApiResponse.unrecognised;
		}
		return response;
	}

	/**
	 * Makes a new context for each request. When the auth state has a session, it adds the ssauth
	 * cookie with the session value for the configured host; without a session the request has no
	 * cookie. The auth state's error is carried either way.
	 */
	private RequestContext prepareContext() {
		final HttpContext context = contextFactory.createContext();
        final LoginState loginState = credentialsProvider.getAuthState();
		if (loginState.session != null) {
			contextFactory.setCookie(context, "ssauth", loginState.session.value, urls.getHost());
		}
		return new RequestContext(context, loginState.error);
	}

	/**
	 * Holds the context together with the login error read in the same auth-state lookup.
	 */
	private final class RequestContext {
		public final HttpContext context;
		public final AuthenticationLoginError error;

		private RequestContext(final HttpContext context, final AuthenticationLoginError error) {
			this.context = context;
			this.error = error;
		}
	}
}
