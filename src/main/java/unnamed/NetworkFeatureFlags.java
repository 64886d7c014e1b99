package unnamed;

/**
 * Feature flags from configuration.properties. The API base URL can be overridden in debug builds
 * only; the app counts as connected until start() is called in offline mode.
 */
public final class NetworkFeatureFlags implements FeatureFlags
{
    private final boolean debug;
    private final boolean staging;
    private final boolean chinaHosts;
    private final boolean offline;
    private final boolean paid;
    private final String domain;
    /**
     * Starts true, so the app counts as connected before start(). Only start() changes it.
     */
    private boolean connected = true;

    public NetworkFeatureFlags(ConfigReader config)
    {
        debug = config.getBoolean("debug");
        staging = config.getBoolean("staging");
        chinaHosts = config.getBoolean("useChinaHosts");
        offline = config.getBoolean("offline");
        paid = config.getBoolean("isPaid");
        domain = config.getString("domain");
    }

    public final boolean isDebug()
    {
        return debug;
    }

    public final boolean isStaging()
    {
        return staging;
    }

    public final boolean isOverrideEnabled()
    {
        // The override follows the debug flag alone, so the base URL can only be overridden when
        // debug is set.
        return debug;
    }

    public final boolean isConnected()
    {
        return connected;
    }

    public final boolean useChinaHosts()
    {
        return chinaHosts;
    }

    public final boolean isEnabled()
    {
        // isEnabled and isAdsDisabled both answer from the same paid flag.
        return paid;
    }

    /** Paid builds show no ads. */
    public final boolean isAdsDisabled()
    {
        return paid;
    }

    public final String getDomain()
    {
        return domain;
    }

    public final void start()
    {
        // The offline setting only takes effect from here on. Repeated calls give the same result.
        connected = !offline;
    }
}
