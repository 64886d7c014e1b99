/*
 * Looks up, reads and removes string preferences by key.
 */
package unnamed;

public interface PreferenceStore {
	String getStringOrDefault(String key);

	String getString(String key);

	void remove(String key);
}
