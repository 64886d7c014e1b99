/*
 * Builds the passenger counts for a search from a Map keyed by the remote field aliases for
 * adults, children and infants. The search is updated only when all three are Integers, and the
 * method always returns false, whatever the input.
 */
package unnamed;

import java.util.Map;

import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.socialskyscanner.RemoteRecentField;

public final class PassengersMapHandler implements SearchHandler {

    @Override
    public final boolean handle(Object item, Search search) {
        boolean isMap = item instanceof Map;
        if (isMap) {

            Map map = (Map) item;

            RemoteRecentField adultField = RemoteRecentField.adult;
            Object adultMap = map.get(adultField.alias);
            RemoteRecentField infantsField = RemoteRecentField.infants;
            Object infantsMap = map.get(infantsField.alias);
            RemoteRecentField childrenField = RemoteRecentField.children;
            Object childrenMap = map.get(childrenField.alias);


            Integer adult = null;
            // Each value is type-checked before the cast, so a Long or String count is treated as
            // missing rather than throwing.
            if (adultMap instanceof Integer) {
                adult = (Integer) map.get(adultField.alias);
            }

            Integer infants = null;
            if (infantsMap instanceof Integer) {
                infants = (Integer) map.get(infantsField.alias);
            }

            Integer children = null;
            if (childrenMap instanceof Integer) {
                children = (Integer) map.get(childrenField.alias);
            }

            // One missing count skips the update: a map holding adults and children but no infants
            // leaves the search's passengers as they were.
            if (adult != null && children != null && infants != null) {
                Passengers pass = new Passengers(adult, children, infants);
                search.setPassengers(pass);
            }
        }

        return false;
    }
}
