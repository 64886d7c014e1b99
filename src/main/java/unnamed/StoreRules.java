package unnamed;

/**
 * Per-marketplace store behaviour: market type checks and store link building.
 */
public interface StoreRules
{
    boolean isMarketType(int i);

    boolean usesStoreUrls();

    String buildStoreUrl(String appId);
}
