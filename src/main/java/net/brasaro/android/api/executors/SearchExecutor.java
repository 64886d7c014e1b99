/*
 * Contract between a search task and one search kind: where and how to send each request
 * (buildUri, getMethod, prepareRequest), how to treat the reply (onResponseReceived, onResponse,
 * createParser, onResult), plus lifecycle hooks for start, resume, reset, filter changes and
 * request numbering. BaseSearchExecutor gives no-op defaults for all but buildUri, getMethod and
 * createParser.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.SearchResult;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HttpContext;

import unnamed.BaseResultParser;

public interface SearchExecutor<T extends SearchResult> {
    public abstract URI buildUri(RequestOptions options) throws URISyntaxException;

    public abstract void onUrlChanged(String url);

    public abstract void applyFilter(Filter filter);

    public abstract void onLegChanged(Search.JourneyLeg legType, int count);

    public abstract void onResume();

    public abstract void reset();

    public abstract Search getSearch();

    public abstract HttpRequestMethod getMethod();

    public abstract void onStart(SearchTask2 task);

    public abstract BaseResultParser<T> createParser();

    public abstract long nextRequestId();

    public abstract void onResult(T result, ResponseData data);

    public abstract void onResponse(int statusCode, byte[] responseData, SearchTask2<T> task) throws ServerRequestException, IOException;

    /**
     * A non-null ResponseData is a ready-made response, which PollingSearchExecutor builds from
     * its cache; null means no such response.
     */
    public abstract ResponseData executeRequest(SearchTask2 task) throws IOException, ServerRequestException, URISyntaxException;

    public abstract void onResponseReceived(HttpResponse response, ResponseData data, HttpContext context);

    public abstract void prepareRequest(HttpRequestBase request, HttpContext context) throws IOException;
}
