/*
 * Callback that is handed a search when it changes.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public interface SearchObserver {
    void onSearchChanged(Search search);
}
