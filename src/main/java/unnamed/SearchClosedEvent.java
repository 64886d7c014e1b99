/*
 * Immutable event payload that holds the Search it was built with.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public class SearchClosedEvent
{
    public final Search search;

    public SearchClosedEvent(final Search search)
    {
        this.search = search;
    }
}
