/*
 * Read-only view of build flags, device type, endpoint, API key, locale and marketplace settings.
 */
package unnamed;

public interface AppSettings
{
    boolean isDebug();

    boolean isPaid();

    boolean isOfflineMode();

    boolean isTablet();

    String getBaseUrl();

    String getApiKey();

    String getLocale();

    String getMarketplace();
}
