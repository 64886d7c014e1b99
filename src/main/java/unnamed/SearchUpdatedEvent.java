/*
 * Immutable event payload that holds the Search it was built with.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public class SearchUpdatedEvent
{
    public final Search search;

    public SearchUpdatedEvent(final Search search)
    {
        this.search = search;
    }
}
