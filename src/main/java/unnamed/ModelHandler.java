/*
 * Applies one value to a saved search and returns a boolean result.
 */
package unnamed;

import net.brasaro.android.api.model.SavedSearch;

public interface ModelHandler {
    boolean handle(Object value, SavedSearch savedSearch);
}
