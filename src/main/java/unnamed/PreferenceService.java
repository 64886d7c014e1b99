package unnamed;

/**
 * API key settings: the API key, the marketplace key and the debug flag.
 */
public interface PreferenceService
{
    String getMarketplaceKey();

    String getApiKey();

    /**
     * The debug flag is kept with the keys.
     */
    boolean isDebug();
}
