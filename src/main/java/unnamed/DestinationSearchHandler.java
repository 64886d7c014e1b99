/*
 * Sets a search's destination from a Long or Integer oid, or from the repository's current place
 * when the value is neither. It returns false when a place was set and true when none was found.
 */
package unnamed;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.PlaceRepository;
import net.brasaro.android.api.model.Search;

public final class DestinationSearchHandler implements SearchHandler {
    private final PlaceRepository placeRepository;

    public DestinationSearchHandler(PlaceRepository placeRepository) {
        this.placeRepository = placeRepository;
    }

    @Override
    public final boolean handle(Object oid, Search search) {
        boolean result = true;
        // The current place is used only when the value is not a Long or Integer; an oid that
        // fails lookup replaces it with null.
        Place dstPlace = placeRepository.getCurrent();
        if (oid instanceof Long) {
            Long key = (Long) oid;
            dstPlace = placeRepository.findByOid(key.longValue());
        } else if (oid instanceof Integer) {
            Integer key = (Integer) oid;
            dstPlace = placeRepository.findByOid(key.intValue());
        }

        // Both a null current place and a missed lookup end here with the search untouched and
        // true returned.
        if (dstPlace != null) {
            search.setTo(dstPlace);
            result = false;
        }

        return result;
    }
}
