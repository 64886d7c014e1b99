/*
 * Saves and loads lists of RemoteSearch through a ListStore. save serializes each record in order
 * and hands the whole list to the store. load routes each stored map to the parser registered
 * under its TripItem Type text.
 */
package net.brasaro.android.api.socialskyscanner;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ListStore;

public final class RemoteSearchRepository {
    private ListStore store;
    private Map<String, RemoteSearchParser> parsers;
    private RemoteSearchSerializer serializer;

    public RemoteSearchRepository(final ListStore store,
                                  final RemoteSearchSerializer serializer,
                                  final Map<String, RemoteSearchParser> parsers) {
        this.store = store;
        this.parsers = parsers;
        this.serializer = serializer;
    }

    public final void save(final List<RemoteSearch> searches) {
        List<Map<String, Object>> data = new LinkedList<Map<String, Object>>();

        for (RemoteSearch search : searches) {
            Map<String, Object> serialized = this.serializer.serialize(search);
            data.add(serialized);
        }

        this.store.save(data);
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public final List<RemoteSearch> load() {
        List<RemoteSearch> searches = new LinkedList<RemoteSearch>();

        List<Map<String, Object>> data = this.store.load();

        // An entry without a TripItem, or whose Type has no registered parser, is skipped without
        // failing the whole load. For example, a HotelSearch entry is dropped when only car-hire
        // and transport parsers are registered.
        for (Map result : data) {
            Map tripItem = (Map) result.get(RemoteRecentField.tripItem.alias);
            if (tripItem == null) {
                continue;
            }
            String type = (String) tripItem.get(RemoteRecentField.type.alias);
            RemoteSearchParser parser = this.parsers.get(type);
            if (parser == null) {
                continue;
            }
            searches.add(parser.parse(result));
        }

        return searches;
    }
}
