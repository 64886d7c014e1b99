/*
 * Declares storage for credentials, the verified user id, the provider and the last email for each
 * provider, plus a session check and clearing.
 */
package net.brasaro.social;

@Deprecated
public interface SessionStorage {
    void clear();

    void saveCredentials(LoginCredentials credentials);
    LoginCredentials loadCredentials();

    void saveVerifiedUserId(String userId);
    String getVerifiedUserId();

    boolean hasSession();

    String getLastEmail(String provider);

    String getProvider();
}
