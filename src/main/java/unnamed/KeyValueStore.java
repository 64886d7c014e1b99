/*
 * Contract for putting, reading, finding and removing entries by string key.
 */
package unnamed;

public interface KeyValueStore {
    void putValue(String key);
    String getValue(String key);
    void removeValue(String key);
    String findValue(String key);
}
