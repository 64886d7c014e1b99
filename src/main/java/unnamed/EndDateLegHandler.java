/*
 * Sets a query's return date, parsing a String through the date format. It always returns false.
 */
package unnamed;

import net.brasaro.android.api.model.SearchQuery;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class EndDateLegHandler implements LegHandler {
    private final FlexibleDateFormat lookup;

    public EndDateLegHandler(FlexibleDateFormat lookup) {
        this.lookup = lookup;
    }

    @Override
    public final boolean handle(Object value, SearchQuery query) {

        // Non-String values, including null, still overwrite the return date, using anytime.
        FlexibleDateSkyscanner date = FlexibleDateSkyscanner.anytime;
        boolean isString = value instanceof String;

        if (isString) {
            String src = (String) value;
            date = lookup.parse(src);
        }

        query.setReturnDate(date);
        return false;
    }
}
