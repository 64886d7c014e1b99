/*
 * Turns a car-hire SearchQuery into the TripItem map that the car-hire parser reads back. The map
 * is tagged with Type CarHireSearch so the repository picks that parser on load.
 */
package net.brasaro.android.api.socialskyscanner;

import com.solvito.android.database.Entity;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.model.SearchQuery;

public final class CarHireTripItemMapper implements TripItemMapper {
    private final DateStringFormatter dateFormatter;

    public CarHireTripItemMapper(DateStringFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
    }

    @Override
    public boolean matches(Object searchData) {
        return searchData instanceof SearchQuery;
    }

    @Override
    public Map<String, Object> toTripItemMap(Object searchData) {
        Map<String, Object> searchMap = new HashMap<String, Object>();

        SearchQuery searchQuery = (SearchQuery) searchData;

        if (searchQuery.getOriginPlace() != null) {
            // Place ids below Integer.MAX_VALUE are stored as Integer and others as Long. For
            // example, oid 42 becomes Integer 42, while 3000000000 stays a Long, and an oid equal
            // to Integer.MAX_VALUE also goes in as Long. A null place leaves its key out.
            long originPlaceOid = ((Entity) searchQuery.getOriginPlace()).oid;
            if (originPlaceOid < Integer.MAX_VALUE) {
                searchMap.put(RemoteRecentField.pickUpPlace.alias, (int) originPlaceOid);
            } else {
                searchMap.put(RemoteRecentField.pickUpPlace.alias, originPlaceOid);
            }
        }
        if (searchQuery.getDestinationPlace() != null) {
            long destinationPlaceId = ((Entity) searchQuery.getDestinationPlace()).oid;
            if (destinationPlaceId < Integer.MAX_VALUE) {
                searchMap.put(RemoteRecentField.dropOffPlace.alias, (int) destinationPlaceId);
            } else {
                searchMap.put(RemoteRecentField.dropOffPlace.alias, destinationPlaceId);
            }
        }

        // Both dates are required here: a null departure or return date, or a null inner date,
        // throws an exception instead of leaving the key out.
        searchMap.put(RemoteRecentField.pickUpDate.alias, dateFormatter.format(searchQuery.getDepartureDate().getDate()));
        searchMap.put(RemoteRecentField.dropOffDate.alias, dateFormatter.format(searchQuery.getReturnDate().getDate()));
        searchMap.put(RemoteRecentField.driverAge.alias, searchQuery.getStops());

        searchMap.put(RemoteRecentField.type.alias, RemoteRecentType.carHireSearch.alias);

        // Place names are written even when null, so both name keys are always present in the map.
        searchMap.put(RemoteRecentField.dropOffPlaceName.alias, searchQuery.getDestinationText());
        searchMap.put(RemoteRecentField.pickUpPlaceName.alias, searchQuery.getOriginText());
        return searchMap;
    }
}
