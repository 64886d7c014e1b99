package unnamed;

import java.util.List;

import net.brasaro.android.DateRange;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.socialskyscanner.RemoteSearch;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventSubscriber;

/**
 * Keeps the watched searches: loads them on start, then adds and removes them as the screens ask
 * on the event bus, saving after each change.
 */
public final class AppInitializer implements EventSubscriber {

    private final EventBus bus;
    private final RecentPlacesSource source;
    private final DateRange clock;
    private final LocaleInfo locale;
    private List<RemoteSearch> watched;

    public AppInitializer(EventBus bus, RecentPlacesSource source, DateRange clock, LocaleInfo locale) {
        this.bus = bus;
        this.source = source;
        this.clock = clock;
        this.locale = locale;
    }

    public void start() {
        watched = source.load();
        bus.register(this, WatchSearchRequest.class);
        bus.register(this, WatchedRemovedEvent.class);
        bus.register(this, SearchListEvent.class);
    }

    @Override
    public void onEvent(Object event, Class eventClass) {
        if (eventClass == WatchSearchRequest.class) {
            add(((WatchSearchRequest) event).search);
        } else if (eventClass == SearchListEvent.class) {
            for (Search search : ((SearchListEvent) event).searches) {
                add(search);
            }
        } else if (eventClass == WatchedRemovedEvent.class) {
            String id = ((WatchedRemovedEvent) event).watchedId;
            for (RemoteSearch record : watched) {
                if (record.id.equals(id)) {
                    watched.remove(record);
                    break;
                }
            }
        }
        source.save(watched);
    }

    private void add(Search search) {
        for (RemoteSearch record : watched) {
            if (record.search.equals(search)) {
                return;
            }
        }
        watched.add(source.create(search));
    }
}
