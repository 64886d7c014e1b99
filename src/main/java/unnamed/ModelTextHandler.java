/*
 * Sets a saved search's name from a String. It always returns false.
 */
package unnamed;

import net.brasaro.android.api.model.SavedSearch;

public final class ModelTextHandler implements ModelHandler {

    @Override
    public final boolean handle(Object value, SavedSearch savedSearch) {
        if (value instanceof String) {
            String name = (String) value;
            savedSearch.setName(name);
        }

        return false;
    }
}
