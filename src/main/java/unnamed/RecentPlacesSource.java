/*
 * Saves and loads watched searches as lists of maps kept in a text store through ListStore.
 * Loading turns each map into a RemoteSearch with the transport parser, which looks up searches
 * and places through the given sources. Saving serializes each record back into a map and writes
 * the list in one call. New records get the current time and a random id here, before they are
 * saved.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.brasaro.android.api.model.PlaceRepository;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.api.socialskyscanner.SingleMapperRemoteSearchSerializer;
import net.brasaro.android.api.socialskyscanner.TransportRemoteSearchParser;
import net.brasaro.android.api.socialskyscanner.TransportSearchTripItemMapper;

/**
 * Keeps the watched searches as JSON in a text store, each with its id and the time it was added;
 * places are read back through the place repository.
 */
public final class RecentPlacesSource {

    private final ListStore store;
    private final TransportRemoteSearchParser parser;
    private final SingleMapperRemoteSearchSerializer serializer;

    public RecentPlacesSource(TextStore text, PlaceRepository places, SearchSource searches) {
        store = new ListStore(text);
        parser = new TransportRemoteSearchParser(searches, places, new FlexibleDateFormatter("yyyy-MM-dd", "yyyy-MM"));
        serializer = new SingleMapperRemoteSearchSerializer(new UtcDateTimeFormatter(),
                new TransportSearchTripItemMapper(new FlexibleDateFormatter("yyyy-MM-dd", "yyyy-MM")));
    }

    /**
     * Records that cannot be read are skipped.
     */
    public List<RemoteSearch> load() {
        List<RemoteSearch> result = new ArrayList<RemoteSearch>();
        for (Map<String, Object> map : store.load()) {
            RemoteSearch record = parser.parse(map);
            if (record != null) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Each record becomes one map, kept in the list's order, and the whole list reaches the store
     * in a single save call.
     */
    public void save(List<RemoteSearch> records) {
        List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        for (RemoteSearch record : records) {
            maps.add(serializer.serialize(record));
        }
        store.save(maps);
    }

    public RemoteSearch create(Search search) {
        // The record's time is the moment of creation and its id is a random UUID string; the
        // third argument is null.
        return new RemoteSearch(new Date(), UUID.randomUUID().toString(), null, search);
    }
}
