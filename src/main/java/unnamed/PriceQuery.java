package unnamed;

import net.brasaro.android.api.model.Search;

/**
 * One watched search, with the id it is stored under.
 */
public class PriceQuery
{
    /**
     * The id the search is stored under.
     */
    public final String searchId;
    public final Search search;

    public PriceQuery(final String searchId, final Search search)
    {
        this.searchId = searchId;
        this.search = search;
    }
}
