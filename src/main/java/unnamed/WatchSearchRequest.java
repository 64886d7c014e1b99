/*
 * Bus request, posted on a tap while unwatched, to watch the wrapped Search.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public class WatchSearchRequest
{
    public final Search search;

    public WatchSearchRequest(final Search search)
    {
        this.search = search;
    }
}
