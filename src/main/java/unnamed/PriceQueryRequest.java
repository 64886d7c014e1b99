/*
 * Bus request that asks WatchedPriceUpdater to start a fresh price search for the wrapped
 * PriceQuery.
 */
package unnamed;

public class PriceQueryRequest
{
    public final PriceQuery query;

    public PriceQueryRequest(final PriceQuery query)
    {
        this.query = query;
    }
}
