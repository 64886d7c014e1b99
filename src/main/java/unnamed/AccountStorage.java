/*
 * Reads stored credentials or a token entry, checks presence, and deletes storage.
 */
package unnamed;

public interface AccountStorage {
    Credentials getCredentials();

    void delete();

    ConfigEntry getFacebookToken();

    boolean exists();
}
