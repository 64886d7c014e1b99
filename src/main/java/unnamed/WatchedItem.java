/*
 * Mutable, view-ready row data for one watched search: display strings plus Android visibility,
 * colour, drawable and string resource ids.
 */
package unnamed;

/**
 * An item representing a watched search
 */
public final class WatchedItem
{
    /**
     * Int fields default to 0, which equals View.VISIBLE, so a visibility left unset shows its
     * view. String fields start empty rather than null.
     */
    public int cabinClassTextId;
    public int deleteVisibility;
    public int inboundDateVisibility;
    public String toName = "";
    public String fromName = "";
    public String outboundDate = "";
    public String inboundDate = "";
    public String searchId = "";
    public String priceText = "";
    public String pricePerPassengerText = "";
    public String priceDiffText = "";
    public int datesPassedVisibility;

    public int priceDiffDrawableId;
    public int pollingVisibility;
    public int priceVisibility;
    public int dateColorId;

    public int noPriceVisibility;
    public int priceDiffVisibility;
    public int priceDiffColorId;
}
