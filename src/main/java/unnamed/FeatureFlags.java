package unnamed;

/**
 * Build and environment switches read from the configuration.
 */
public interface FeatureFlags
{
    boolean isDebug();

    boolean isStaging();

    boolean isOverrideEnabled();

    boolean isConnected();

    boolean useChinaHosts();

    /**
     * The only member that acts; all the others just report state.
     */
    void start();

    /** Paid (premium) builds. */
    boolean isEnabled();

    boolean isAdsDisabled();

    /** The web domain of the app's site. */
    String getDomain();
}
