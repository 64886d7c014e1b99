/*
 * Hands a SearchEngine to callbacks that may arrive before the engine exists. attachDelegate runs
 * a callback at once if an engine is set; otherwise it queues the callback. setSearchEngine stores
 * the engine and passes each queued callback through attachDelegate again, which now runs it with
 * the new engine.
 */
package net.brasaro.android.api;

import java.util.HashSet;
import java.util.Set;

import net.brasaro.android.api.delegates.Action1;

public final class SearchEngineProvider {
    private SearchEngine searchEngine;
    private final Set<Action1<SearchEngine>> pendingDelegates = new HashSet<Action1<SearchEngine>>();

    public final void attachDelegate(Action1<SearchEngine> delegate) {
        if (searchEngine == null) {
            pendingDelegates.add(delegate);
        } else {
            delegate.call(searchEngine);
        }
    }

    public final void setSearchEngine(SearchEngine engine) {
        this.searchEngine = engine;

        for (Action1<SearchEngine> pendingDelegate : pendingDelegates) {
            attachDelegate(pendingDelegate);
        }
    }
}
