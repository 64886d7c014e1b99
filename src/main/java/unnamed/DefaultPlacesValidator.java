/*
 * Reports places only when the search and both its origin and destination are non-null.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

final class DefaultPlacesValidator implements PlacesValidator {
    @Override
    public final boolean hasPlaces(Search search) {
        return search != null && search.getFrom() != null && search.getTo() != null;
    }
}
