/*
 * Builds GET requests for place suggestions from a text term. onUrlChanged stores the trimmed
 * term, and buildUri joins the base URL, two locale codes and the term into a path, refusing to
 * build while no term is set. Every response goes to the error handler, and each parsed result is
 * tagged with the term it was based on.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import net.brasaro.android.api.UrlProvider;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.searchresults.FuzzyPlaceSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;

import unnamed.BaseResultParser;
import unnamed.FuzzyPlaceResultParser;
import unnamed.LocaleInfo;

public final class FuzzyPlaceSearchExecutor extends BaseSearchExecutor {

	/**
	 * Handler that every response is passed to, whatever its status.
	 */
	private final ErrorResponseHandler	delegate;
	private UrlProvider				serverConfig;
	private LocaleInfo					urlConfig;
	private String						fuzzyTerm	= null;
	
	public FuzzyPlaceSearchExecutor(ErrorResponseHandler delegate, UrlProvider serverConfig, LocaleInfo urlConfig) {
		super();
		this.delegate = delegate;
		this.serverConfig = serverConfig;
		this.urlConfig = urlConfig;
	}

	@Override
	public final BaseResultParser<FuzzyPlaceSearchResult> createParser() {
		return new FuzzyPlaceResultParser();
	}

	/**
	 * Only spaces are escaped, so "new york" is sent as new%20york. Other characters not allowed
	 * in a URI make new URI throw URISyntaxException.
	 */
	@Override
	public final URI buildUri(RequestOptions options) throws URISyntaxException {
		String result;

		if (fuzzyTerm == null) {
			throw new URISyntaxException("InputTermNull", "The fuzzyTerm was not set, therefore invalid. ");
		}

		final String baseUrl = serverConfig.getBaseUrl();
		final String urlPath = String.format("/dataservices/geo/v1.0/autosuggest/%s/%s/%s",
				urlConfig.getCountry2(),
				urlConfig.getLanguage2(),
				fuzzyTerm.replaceAll(" ", "%20"));
		result = new StringBuilder().append(baseUrl).append(urlPath).toString();
		return new URI(result);
	}

	@Override
	public final void onResult(SearchResult result, ResponseData data) {
		FuzzyPlaceSearchResult fuzzyResult = (FuzzyPlaceSearchResult) result;
		fuzzyResult.setSearchResultsBasedOn(fuzzyTerm);
		fuzzyResult.toString();
	}

	@Override
	public final void onResponse(int status, byte[] content, SearchTask2 src) throws ServerRequestException, IOException {
		this.delegate.handle(status, content, src);
	}

	/**
	 * The string is used as the search term after trimming, not as a URL.
	 */
	@Override
	public final void onUrlChanged(String newUrl) {
		fuzzyTerm = newUrl.trim();
	}

	@Override
	public final HttpRequestMethod getMethod() {
		return HttpRequestMethod.GET;
	}

}
