/*
 * Sets a query's departure date, parsing a String through the date format. It always returns
 * false.
 */
package unnamed;

import net.brasaro.android.api.model.SearchQuery;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class StartDateLegHandler implements LegHandler {
    private final FlexibleDateFormat lookup;

    public StartDateLegHandler(FlexibleDateFormat lookup) {
        this.lookup = lookup;
    }

    @Override
    public final boolean handle(Object value, SearchQuery query) {

        // Non-String values, including null, set the departure to anytime.
        FlexibleDateSkyscanner date = FlexibleDateSkyscanner.anytime;
        boolean isString = value instanceof String;

        if (isString) {
            String text = (String) value;
            date = lookup.parse(text);
        }

        query.setDepartureDate(date);
        return false;
    }
}
