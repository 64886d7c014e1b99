package unnamed;

/**
 * The booking-app banner as the ad server describes it: texts, the app and its link, and two
 * image sizes. EMPTY stands for no banner.
 */
public final class BookingAppResponse {
    /**
     * The class has no equals, so test for no banner by reference to EMPTY; a banner with six
     * empty fields is still a different object.
     */
    public static final BookingAppResponse EMPTY = new BookingAppResponse("", "", "", "", "", "");

    public final String title;
    public final String description;
    public final String appId;
    public final String clickUrl;
    public final String largeImageUrl;
    public final String smallImageUrl;

    public BookingAppResponse(String title, String description, String appId, String clickUrl, String largeImageUrl, String smallImageUrl) {
        this.title = title;
        this.description = description;
        this.appId = appId;
        this.clickUrl = clickUrl;
        this.largeImageUrl = largeImageUrl;
        this.smallImageUrl = smallImageUrl;
    }
}
