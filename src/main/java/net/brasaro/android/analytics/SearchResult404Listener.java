/*
 * Turns each SearchNotFoundEvent into a GA "404" event labelled with the search, the stage and the
 * cache age; other event types are ignored.
 */
package net.brasaro.android.analytics;

import net.brasaro.android.api.executors.SearchNotFoundEvent;
import net.brasaro.android.events.EventSubscriber;

public final class SearchResult404Listener implements EventSubscriber {

    @Override
    public void onEvent(Object data, Class eventType) {
        if (eventType == SearchNotFoundEvent.class) {
            final SearchNotFoundEvent fieldsEvent = (SearchNotFoundEvent) data;

            // Age is the milliseconds since the cache entry's time, or 0 when there is no cache
            // entry. For example, an entry stored 5000 ms ago gives "Cache Age: 5000".
            long minuteAgo = fieldsEvent.cacheEntry != null ? System.currentTimeMillis() - fieldsEvent.cacheEntry.time : 0;
            final String label = (fieldsEvent.search != null ? fieldsEvent.search.toString() : "null search") +
                    " | Stage: " + fieldsEvent.stage +
                    " | Cache Age: " + minuteAgo;
            Analytics.track("SearchResult", "404", label);
        }
    }
}
