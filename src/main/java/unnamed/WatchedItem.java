package unnamed;

/**
 * An item representing a watched search
 */
public final class WatchedItem
{
    public int adultCount;
    public int childCount;
    public int infantCount;
    public String originCode = "";
    public String destinationCode = "";
    public String outboundDate = "";
    public String inboundDate = "";
    public String tripType = "";
    public String currencyCode = "";
    public String market = "";
    public String locale = "";
    public int cabinClassId;

    public int sortOrder;
    public int maxStops;
    public int durationLimit;
    public int seatCount;

    public int departureHour;
    public int arrivalHour;
    public int returnHour;
}
