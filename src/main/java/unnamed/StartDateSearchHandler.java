/*
 * Sets a search's departure date, parsing a String through the date format. It always returns
 * false.
 */
package unnamed;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class StartDateSearchHandler implements SearchHandler {
    private final FlexibleDateFormat lookup;

    public StartDateSearchHandler(FlexibleDateFormat lookup) {
        this.lookup = lookup;
    }

    @Override
    public final boolean handle(Object value, Search search) {

        // Non-String values, including null, still overwrite the departure date, using anytime.
        FlexibleDateSkyscanner date = FlexibleDateSkyscanner.anytime;
        boolean isString = value instanceof String;

        if (isString) {
            String text = (String) value;
            date = lookup.parse(text);
        }

        search.setDepartureDate(date);
        return false;
    }
}
