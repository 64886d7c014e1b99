/*
 * Sets a saved search's adult count from an Integer. It returns false when applied and true
 * otherwise.
 */
package unnamed;

import net.brasaro.android.api.model.SavedSearch;

public final class ModelCountHandler implements ModelHandler {

    @Override
    public final boolean handle(Object value, SavedSearch savedSearch) {
        boolean result = true;
        boolean isInteger = value instanceof Integer;

        if (isInteger) {
            Integer listId = (Integer) value;
            savedSearch.setAdultCount(listId);
            result = false;
        }
        return result;
    }
}
