/*
 * Holds a provider name and a map of credential fields, with value equality over both. One
 * constructor copies any given map, and the other fills the map with "Email" and "Password"
 * entries under a fixed provider name. Callers only ever get a read-only view of the map.
 */
package net.brasaro.social;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class LoginCredentials {
    private final Map<String, String> credentials;

    private final String provider;

    public LoginCredentials(String provider, Map<String, String> credentials) {
        this.provider = provider;
        // Copies the map, so later changes to the caller's map have no effect, and a null map
        // throws NullPointerException.
        this.credentials = new HashMap<>(credentials);
    }

    public LoginCredentials(String email, String password) {
        this.provider = "Skyscanner";
        this.credentials = new HashMap<>();
        this.credentials.put("Email", email);
        this.credentials.put("Password", password);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LoginCredentials that = (LoginCredentials) o;

        if (credentials != null ? !credentials.equals(that.credentials) : (that.credentials != null)) {
            return false;
        }
        if (provider != null ? !provider.equals(that.provider) : (that.provider != null)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        if (provider != null) {
            result = provider.hashCode();
        }
        // Combines the two as 31 * provider hash + map hash, so with a null provider the result is
        // just the map's hash.
        return (31 * result) + ((credentials != null) ? credentials.hashCode() : 0);
    }

    public final Map<String, String> getCredentials() {
        return Collections.unmodifiableMap(credentials);
    }

    @Override
    public final String toString() {
        return "LoginCredentials{provider='" + provider + '\'' + ", credentials=" + credentials + '}';
    }

    public final String getProvider() {
        return provider;
    }
}
