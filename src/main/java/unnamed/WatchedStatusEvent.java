package unnamed;

import java.util.List;
import java.util.Map;

import net.brasaro.android.api.model.Search;

/**
 * The current watched list: the id of each watched search, and the searches in list order.
 */
public class WatchedStatusEvent
{
    /**
     * The map gives each watched search's id, keyed by the search; the list holds the searches in
     * the order the list shows them.
     */
    public final Map<Search, String> watchedIds;
    public final List<PriceQuery> queries;

    /**
     * Both references are stored as passed in, without a copy, so a caller that changes them later
     * also changes what this event holds.
     */
    public WatchedStatusEvent(final Map<Search, String> watchedIds, final List<PriceQuery> queries)
    {
        this.watchedIds = watchedIds;
        this.queries = queries;
    }
}
