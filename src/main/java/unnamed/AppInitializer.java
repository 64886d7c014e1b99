/*
 * Owns the in-memory list of watched searches loaded from the source. start must run before any
 * event arrives, because every handler reads and writes that list. Each request event changes the
 * list, saves it through the source and posts a WatchedStatusEvent. A WatchedChangedEvent only
 * re-posts the current status, with no save.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brasaro.android.DateRange;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventSubscriber;

/**
 * Keeps the watched searches: loads them on start, then adds and removes them as the screens ask
 * on the event bus, saving after each change and answering it with the current list.
 */
public final class AppInitializer implements EventSubscriber {

    private final EventBus bus;
    private final RecentPlacesSource source;
    private final DateRange clock;
    private final LocaleInfo locale;
    /**
     * Null until start loads it.
     */
    private List<RemoteSearch> watched;

    public AppInitializer(EventBus bus, RecentPlacesSource source, DateRange clock, LocaleInfo locale) {
        this.bus = bus;
        this.source = source;
        this.clock = clock;
        this.locale = locale;
    }

    public void start() {
        // Loaded before registering, so no handler can run against a null list.
        watched = source.load();
        bus.register(this, WatchSearchRequest.class);
        bus.register(this, WatchedRemovedEvent.class);
        bus.register(this, SearchListEvent.class);
        bus.register(this, WatchedChangedEvent.class);
        bus.register(this, WatchedClearEvent.class);
    }

    @Override
    public void onEvent(Object event, Class eventClass) {
        // A change notice needs only the status re-posted; the early return skips the save.
        if (eventClass == WatchedChangedEvent.class) {
            postStatus();
            return;
        }
        if (eventClass == WatchSearchRequest.class) {
            // A search that is already watched adds nothing, so WatchedAddedEvent is posted only
            // for a new entry; the save and status below happen either way.
            if (add(((WatchSearchRequest) event).search)) {
                bus.post(new WatchedAddedEvent(), WatchedAddedEvent.class);
            }
        } else if (eventClass == WatchedClearEvent.class) {
            watched.clear();
        } else if (eventClass == SearchListEvent.class) {
            // add skips duplicates, both within the batch and against the list, and no added event
            // is posted for any of these.
            for (Search search : ((SearchListEvent) event).searches) {
                add(search);
            }
        } else if (eventClass == WatchedRemovedEvent.class) {
            String id = ((WatchedRemovedEvent) event).watchedId;
            // Removes only the first record with that id. The break right after remove stops
            // iterating a list that was just changed under its iterator. An unknown id removes
            // nothing.
            for (RemoteSearch record : watched) {
                if (record.id.equals(id)) {
                    watched.remove(record);
                    break;
                }
            }
        }
        // Reached by every request type, even when nothing changed, such as an all-duplicate
        // batch.
        source.save(watched);
        postStatus();
    }

    /** Answers with the watched searches, each under its id, in list order. */
    private void postStatus() {
        // Two views of one list: a map from search to id, and PriceQuery entries in list order.
        // Records with equal searches would leave the map holding the last record's id.
        Map<Search, String> ids = new HashMap<Search, String>();
        List<PriceQuery> queries = new ArrayList<PriceQuery>();
        for (RemoteSearch record : watched) {
            ids.put((Search) record.search, record.id);
            queries.add(new PriceQuery(record.id, (Search) record.search));
        }
        bus.post(new WatchedStatusEvent(ids, queries), WatchedStatusEvent.class);
    }

    private boolean add(Search search) {
        for (RemoteSearch record : watched) {
            // Compares with the search's equals; a new search gets its record built by the source
            // and appended at the end.
            if (record.search.equals(search)) {
                return false;
            }
        }
        watched.add(source.create(search));
        return true;
    }
}
