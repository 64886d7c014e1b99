package net.brasaro.android.ui;

/**
 * One booking agent row of an itinerary, as the journey screen shows it. EMPTY stands for no
 * bookable agent.
 */
public class BookingOption {
    /**
     * These four sentinels all have default fields, so they can only be told apart by reference
     * (==).
     */
    public static final BookingOption EMPTY = new BookingOption();
    public static final BookingOption MOBILE_SITES_HEADER = new BookingOption();
    public static final BookingOption DESKTOP_SITES_HEADER = new BookingOption();
    public static final BookingOption MULTIPLE_BOOKINGS = new BookingOption();

    public int optionId;
    public String agentName;
    public String priceText;
    /**
     * price holds the numeric value. priceText is the display string and is set separately.
     */
    public float price;
    public int priceLabelResId;
    public boolean deepLinkEnabled;
    public boolean bookingNumberVisible;
    public boolean mobileSite;
    public int bookButtonTextResId;
    public int bookIconResId;
    public String logoUrl;
    public boolean facilitatedBooking;
    public String subtitle;
}
