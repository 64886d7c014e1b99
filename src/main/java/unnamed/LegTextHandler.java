/*
 * Sets a query's destination text from a String. It always returns false.
 */
package unnamed;

import net.brasaro.android.api.model.SearchQuery;

public final class LegTextHandler implements LegHandler {

    @Override
    public final boolean handle(Object value, SearchQuery query) {
        if (value instanceof String) {
            String destinationText = (String) value;
            query.setDestinationText(destinationText);
        }

        return false;
    }
}
