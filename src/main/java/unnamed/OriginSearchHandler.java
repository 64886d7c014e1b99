/*
 * Sets a search's origin from a Long or Integer oid, falling back to the repository's current
 * place for other values. It returns false when a place was set and true otherwise.
 */
package unnamed;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.PlaceRepository;
import net.brasaro.android.api.model.Search;

public final class OriginSearchHandler implements SearchHandler {
    private final PlaceRepository placeRepository;

    public OriginSearchHandler(PlaceRepository placeRepository) {
        this.placeRepository = placeRepository;
    }

    @Override
    public final boolean handle(Object oid, Search search) {
        boolean result = true;
        // This default survives only when the value is not a Long or Integer; a failed lookup
        // replaces it with null.
        Place place = placeRepository.getCurrent();

        if (oid instanceof Long) {
            Long key = (Long) oid;
            place = placeRepository.findByOid(key.longValue());
        } else if (oid instanceof Integer) {
            Integer key = (Integer) oid;
            place = placeRepository.findByOid(key.intValue());
        }

        if (place != null) {
            search.setFrom(place);
            result = false;
        }

        return result;
    }
}
