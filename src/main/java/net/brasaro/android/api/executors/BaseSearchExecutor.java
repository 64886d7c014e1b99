/*
 * Supplies do-nothing defaults for SearchExecutor, so each concrete executor overrides only the
 * hooks it needs; buildUri, getMethod and createParser are not implemented here and must come from
 * subclasses. Hooks that return a value answer null or 0.
 */
package net.brasaro.android.api.executors;

import java.io.IOException;
import java.net.URISyntaxException;

import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.SearchResult;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HttpContext;

public abstract class BaseSearchExecutor<T extends SearchResult> implements SearchExecutor<T> {

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void applyFilter(Filter filter) {
    }

    @Override
    public void onLegChanged(Search.JourneyLeg legType, int count) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void reset() {
    }

    @Override
    public Search getSearch() {
        return null;
    }

    @Override
    public void onStart(SearchTask2 task) {
    }

    @Override
    public long nextRequestId() {
        return 0;
    }

    @Override
    public void onResult(T result, ResponseData data) {
    }

    @Override
    public void onResponse(int statusCode, byte[] responseData, SearchTask2<T> task) throws ServerRequestException, IOException {
    }

    /**
     * JourneySearchExecutor keeps this default, so it never offers a cached response;
     * PollingSearchExecutor returns null in the same sense when it has nothing cached to hand
     * back.
     */
    @Override
    public ResponseData executeRequest(SearchTask2 task) throws IOException, ServerRequestException, URISyntaxException {
        return null;
    }

    /**
     * JourneySearchExecutor calls this through super before saving cookies, so anything added here
     * also runs for its responses.
     */
    @Override
    public void onResponseReceived(HttpResponse response, ResponseData data, HttpContext context) {
    }

    @Override
    public void prepareRequest(HttpRequestBase request, HttpContext context) throws IOException {
    }
}
