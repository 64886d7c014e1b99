package unnamed;

/**
 * Supplies the crash reporting key.
 */
public interface StorageService
{
    /**
     * The key that crashes are reported under.
     */
    String getKey();
}
