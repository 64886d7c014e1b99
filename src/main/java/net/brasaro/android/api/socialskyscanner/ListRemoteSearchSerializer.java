/*
 * Writes a RemoteSearch as a map with Id, UtcDateTimeAdded and DeepLinkUrlPart. It adds a TripItem
 * built by the first mapper in the list that accepts the search object.
 */
package net.brasaro.android.api.socialskyscanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListRemoteSearchSerializer implements RemoteSearchSerializer {
    private final DateStringFormatter dateFormatter;

    private final List<TripItemMapper> tripItemMappers;

    public ListRemoteSearchSerializer(final DateStringFormatter dateFormatter, final List<TripItemMapper> tripItemMappers) {
        this.dateFormatter = dateFormatter;
        this.tripItemMappers = tripItemMappers;
    }

    @Override
    public final Map<String, Object> serialize(final RemoteSearch searchRecord) {
        Map<String, Object> searchMap = new HashMap<String, Object>();

        Object searchData = searchRecord.search;

        searchMap.put(RemoteRecentField.id.alias, searchRecord.id);
        searchMap.put(RemoteRecentField.utcDate.alias, dateFormatter.format(searchRecord.date));
        searchMap.put(RemoteRecentField.deepLinkUrlPart.alias, searchRecord.deepLinkUrlPart);

        // List order decides when several mappers match. If none matches, the map gets no TripItem
        // key, and RemoteSearchRepository.load skips such an entry when reading it back.
        for (TripItemMapper mapper : tripItemMappers) {
            if (mapper.matches(searchData)) {
                searchMap.put(RemoteRecentField.tripItem.alias, mapper.toTripItemMap(searchData));
                break;
            }
        }

        return searchMap;
    }
}
