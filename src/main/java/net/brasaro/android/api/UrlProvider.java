package net.brasaro.android.api;

/**
 * The API addresses that requests are built from.
 */
public interface UrlProvider
{
    /**
     * All request addresses come through these getters, so a different backend needs only another
     * implementation.
     */
    String getBaseUrl();

    String getBrowseUrlFormat();

    String getRouteDateUrl();

    String getHomeUrl();

    String getBookingUrlFormat();

    String getConfigUrl();
}
