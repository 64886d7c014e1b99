package unnamed;

/**
 * Analytics identifiers: the tracking id and the market name.
 */
public interface CacheService
{
    /**
     * Both getters take no arguments and report fixed identifiers.
     */
    String getTrackingId();

    String getMarketName();
}
