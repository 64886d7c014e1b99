package unnamed;

/**
 * Per-marketplace store behaviour: market type checks and store link building.
 */
public interface StoreRules
{
    boolean isMarketType(int i);

    boolean usesStoreUrls();

    String buildStoreUrl(String appId);

    /** Whether a locale refresh page is configured for the launcher to open. */
    boolean needsRefresh();

    String getRefreshUrl(String domain);
}
