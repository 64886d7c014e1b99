/*
 * Sets a query's origin place by looking up a Long or Integer oid. It always returns false,
 * whether or not a place was found.
 */
package unnamed;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.PlaceRepository;
import net.brasaro.android.api.model.SearchQuery;

public final class OriginLegHandler implements LegHandler {
    private final PlaceRepository placeRepository;

    public OriginLegHandler(PlaceRepository placeRepository) {
        this.placeRepository = placeRepository;
    }

    @Override
    public final boolean handle(Object oid, SearchQuery query) {
        Place place = null;
        if (oid instanceof Long) {
            Long key = (Long) oid;
            place = placeRepository.findByOid(key.longValue());
        } else if (oid instanceof Integer) {
            Integer key = (Integer) oid;
            place = placeRepository.findByOid(key.intValue());
        }

        // With no match, or a value of another type, any existing origin is kept.
        if (place != null) {
            query.setOriginPlace(place);
        }

        return false;
    }
}
