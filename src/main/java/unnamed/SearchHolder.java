/*
 * One shared holder for the latest search. The getter and setter lock the instance, and the value
 * is null until a search is first set.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

/**
 * Holds the latest search for the whole app.
 */
public final class SearchHolder {
    private static final SearchHolder INSTANCE = new SearchHolder();

    private Search search;

    public static SearchHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Search getSearch() {
        return search;
    }

    public synchronized void setSearch(Search search) {
        this.search = search;
    }
}
