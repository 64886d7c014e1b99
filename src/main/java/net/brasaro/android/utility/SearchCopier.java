/*
 * Copies a Search through copyKeepingSession and sets the copy's cabin class to Economy, whatever
 * the original's class was.
 */
package net.brasaro.android.utility;

import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.Search;

public final class SearchCopier {
    private final Func1<Search, Search> copier = new Func1<Search, Search>() {
        @Override
        public Search call(final Search search) {
            return search.copyKeepingSession();
        }
    };

    /**
     * search must be non-null; only the copy has its cabin class changed.
     */
    public final Search copy(Search search) {
        Search copy = copier.call(search);
        copy.setCabinClass(Search.CabinClass.Economy);
        return copy;

    }
}
