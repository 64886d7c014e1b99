package unnamed;

/**
 * Debug and release builds report crashes under different keys.
 */
public final class StorageServiceImpl implements StorageService
{
    private final FeatureFlags flags;

    public StorageServiceImpl(FeatureFlags flags)
    {
        this.flags = flags;
    }

    public final String getKey()
    {
        return flags.isDebug() ? "YOUR_CRASH_KEY_DEBUG" : "YOUR_CRASH_KEY_RELEASE";
    }
}
