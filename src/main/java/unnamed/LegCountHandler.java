/*
 * Sets a query's stop count from an Integer. It returns false when applied and true otherwise.
 */
package unnamed;

import net.brasaro.android.api.model.SearchQuery;

public final class LegCountHandler implements LegHandler {

    @Override
    public final boolean handle(Object value, SearchQuery query) {
        boolean result = true;

        if (value instanceof Integer) {
            Integer stops = (Integer) value;
            query.setStops(stops);

            result = false;
        }
        return result;
    }
}
