/*
 * Sets a query's destination place by looking up a Long or Integer oid. The method always returns
 * false, and any other value, or an oid with no match, leaves the query unchanged.
 */
package unnamed;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.PlaceRepository;
import net.brasaro.android.api.model.SearchQuery;

public final class DestinationLegHandler implements LegHandler {
    private final PlaceRepository placeRepository;

    public DestinationLegHandler(PlaceRepository placeRepository) {
        this.placeRepository = placeRepository;
    }

    @Override
    public final boolean handle(Object oid, SearchQuery query) {
        Place destinationPlace = null;
        if (oid instanceof Long) {
            Long key = (Long) oid;
            destinationPlace = placeRepository.findByOid(key.longValue());
        } else if (oid instanceof Integer) {
            Integer key = (Integer) oid;
            destinationPlace = placeRepository.findByOid(key.intValue());
        }

        // A failed or skipped lookup leaves any destination already on the query in place.
        if (destinationPlace != null) {
            query.setDestinationPlace(destinationPlace);
        }

        return false;
    }
}
