package net.brasaro.android.api.executors;

import net.brasaro.android.api.SearchResultsCacheEntry;
import net.brasaro.android.api.model.Search;

/**
 * Posted on the event bus when the server no longer knows a search session (404), with the cache
 * entry and search it belonged to and the stage ("DayView" or "Journey") that found it.
 */
public final class SearchNotFoundEvent {

    /**
     * The fields are public and final, so bus listeners read them directly and cannot change them.
     */
    public final SearchResultsCacheEntry cacheEntry;
    public final Search search;
    /**
     * Listeners that compare the stage must use the exact strings "DayView" or "Journey".
     */
    public final String stage;

    public SearchNotFoundEvent(SearchResultsCacheEntry cacheEntry, Search search, String stage) {
        this.cacheEntry = cacheEntry;
        this.search = search;
        this.stage = stage;
    }
}
