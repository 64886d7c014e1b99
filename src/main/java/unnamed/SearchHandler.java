/*
 * Applies one value to a search and returns a boolean result.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public interface SearchHandler {
    boolean handle(Object item, Search search);
}
