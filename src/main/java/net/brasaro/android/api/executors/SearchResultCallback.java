/*
 * Receives each typed result with the elapsed time since the last response.
 */
package net.brasaro.android.api.executors;

import net.brasaro.android.api.searchresults.SearchResult;

public interface SearchResultCallback<T extends SearchResult> extends SearchCallback {
    void setPeriod(long period);

    void onResultReady(T result, long elapsedTimeSinceLastResponse);
}
