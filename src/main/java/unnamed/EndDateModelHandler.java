/*
 * Sets a saved search's return date, parsing a String through the date format. It always returns
 * false.
 */
package unnamed;

import net.brasaro.android.api.model.SavedSearch;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class EndDateModelHandler implements ModelHandler {
    private final FlexibleDateFormat lookup;

    public EndDateModelHandler(FlexibleDateFormat lookup) {
        this.lookup = lookup;
    }

    @Override
    public final boolean handle(Object value, SavedSearch savedSearch) {

        // Any non-String value, including null, stores anytime, so an existing return date is
        // always replaced.
        FlexibleDateSkyscanner date = FlexibleDateSkyscanner.anytime;
        boolean isString = value instanceof String;

        if (isString) {
            String src = (String) value;
            date = lookup.parse(src);
        }

        savedSearch.setReturnDate(date);
        return false;
    }
}
