/*
 * Applies one value to a search query and returns a boolean result.
 */
package unnamed;

import net.brasaro.android.api.model.SearchQuery;

public interface LegHandler {
    boolean handle(Object value, SearchQuery query);
}
