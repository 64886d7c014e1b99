/*
 * Serializes a RemoteSearch with one fixed mapper, writing only TripItem and UtcDateTimeAdded. The
 * mapper is used without calling matches, so the search object must be of the kind that mapper
 * expects.
 */
package net.brasaro.android.api.socialskyscanner;

import java.util.HashMap;
import java.util.Map;

public final class SingleMapperRemoteSearchSerializer implements RemoteSearchSerializer {
    private final DateStringFormatter dateFormatter;

    private final TripItemMapper tripItemMapper;

    public SingleMapperRemoteSearchSerializer(final DateStringFormatter dateFormatter, final TripItemMapper tripItemMapper) {
        this.dateFormatter = dateFormatter;
        this.tripItemMapper = tripItemMapper;
    }

    @Override
    public final Map<String, Object> serialize(final RemoteSearch searchRecord) {
        Map<String, Object> saveMap = new HashMap<String, Object>();

        Object searchData = searchRecord.search;

        // The mapper's map is copied here, so renaming the passenger key below does not change the
        // map the mapper returned.
        HashMap<String, Object> tripItemMap = new HashMap<String, Object>(tripItemMapper.toTripItemMap(searchData));
        saveMap.put(RemoteRecentField.tripItem.alias, tripItemMap);

        saveMap.put(RemoteRecentField.utcDate.alias, dateFormatter.format(searchRecord.date));

        // store the passenger info under the "Passengers" key instead
        if (tripItemMap.containsKey(RemoteRecentField.passengerInfo.alias)) {
            // TransportRemoteSearchParser registers a handler for both PassengerInfo and
            // Passengers, so the renamed key is still read back.
            Object passengers = tripItemMap.remove(RemoteRecentField.passengerInfo.alias);
            tripItemMap.put(RemoteRecentField.passengers.alias, passengers);
        }

        return saveMap;
    }
}
