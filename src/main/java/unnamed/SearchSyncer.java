package unnamed;

import net.brasaro.android.api.model.Search;

/**
 * Puts a search into the open windows, so the search form shows it when it is next opened.
 */
public final class SearchSyncer {
    public void syncSearch(Search search) {
        // This object keeps nothing itself; the search is held by the MultiWindowManager instance.
        MultiWindowManager.getInstance().saveSearch(search);
    }
}
