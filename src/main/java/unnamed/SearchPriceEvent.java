/*
 * Immutable price result for one search name, posted on the main thread, where price is null if
 * the search found no price.
 */
package unnamed;

public class SearchPriceEvent
{
    public final String searchName;
    public final Double price;

    public SearchPriceEvent(final String searchName, final Double price)
    {
        this.searchName = searchName;
        this.price = price;
    }
}
