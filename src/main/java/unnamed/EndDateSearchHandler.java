/*
 * Sets a search's return date, parsing a String through the date format. It always returns false.
 */
package unnamed;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class EndDateSearchHandler implements SearchHandler {
    private final FlexibleDateFormat lookup;

    public EndDateSearchHandler(FlexibleDateFormat lookup) {
        this.lookup = lookup;
    }

    @Override
    public final boolean handle(Object value, Search search) {
        // A non-String value, including null, sets anytime rather than leaving the date alone.
        FlexibleDateSkyscanner returnDate = FlexibleDateSkyscanner.anytime;
        if (value instanceof String) {
            String dateString = (String) value;
            returnDate = lookup.parse(dateString);
        }

        search.setReturnDate(returnDate);
        return false;
    }
}
