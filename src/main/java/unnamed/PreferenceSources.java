/*
 * Read-only key lookup with a caller-supplied default for missing keys.
 */
package unnamed;

public final class PreferenceSources {
    public interface PreferenceSource {
        boolean hasKey(String key);

        String getString(String key, String defValue);
    }
}
