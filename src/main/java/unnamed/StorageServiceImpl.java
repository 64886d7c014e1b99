package unnamed;

/**
 * Debug and release builds report crashes under different keys (8 to 14 characters, as the
 * crash reporter asks).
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
        // The keys are 14 and 13 characters long, inside the required 8 to 14.
        return flags.isDebug() ? "crashkey-debug" : "crashkey-live";
    }
}
