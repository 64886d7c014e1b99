/*
 * Receives the outcome of a search, either results with their execution metadata or a server
 * request error, and uses canHandle to report which classes it accepts.
 */
package net.brasaro.android.api;

import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.searchresults.SearchResult;

public interface SearchResultListener {
    public boolean canHandle(Class clazz);
    public void onResults(SearchResult result, SearchEngine.SearchExecutionMetaData metaData);
    public void onError(ServerRequestException e);

}
