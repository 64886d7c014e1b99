/*
 * Sets a saved search's child count from an Integer. It returns false when applied and true
 * otherwise.
 */
package unnamed;

import net.brasaro.android.api.model.SavedSearch;

public final class ModelCountAltHandler implements ModelHandler {

    @Override
    public final boolean handle(Object value, SavedSearch savedSearch) {
        boolean result = true;
        boolean isInteger = value instanceof Integer;

        if (isInteger) {
            Integer childCount = (Integer) value;
            savedSearch.setChildCount(childCount);
            result = false;
        }
        return result;
    }
}
