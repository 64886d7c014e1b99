/*
 * Sets the search's return-trip flag from a Boolean. It returns false when applied and true
 * otherwise.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public final class DirectOnlyHandler implements SearchHandler {

    @Override
    public final boolean handle(Object value, Search search) {
        boolean result = true;

        if (value instanceof Boolean) {
            Boolean isReturnTrip = (Boolean) value;
            search.setReturnTrip(isReturnTrip);

            result = false;
        }
        return result;
    }
}
