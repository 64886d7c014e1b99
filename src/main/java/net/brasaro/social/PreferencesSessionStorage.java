/*
 * Persists login state in SharedPreferences under fixed keys: the credentials map as a JSON
 * string, the provider name, the verified user id and the last email for each provider. Saving
 * credentials removes the verified user id, and hasSession needs both credentials and a verified
 * id, so a session exists only after saveVerifiedUserId follows saveCredentials. Each write batch
 * ends in commit, which writes synchronously.
 */
package net.brasaro.social;

import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvito.util.Logs;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler for storing and loading session related values in Preferences.
 */
class PreferencesSessionStorage implements SessionStorage {
    public static final String LOG_TAG = Logs.buildTag("SocialAccounts", PreferencesSessionStorage.class);

    private static final String CREDENTIALS = "CREDENTIALS";
    private static final String PROVIDER = "PROVIDER";
    /**
     * The provider name is appended to this prefix, so each provider keeps its own last email.
     */
    private static final String RESULT_LAST_EMAIL_FOR_PROVIDER = "LAST_EMAIL_FOR_";
    private static final String VERIFIEDUSERID = "VERIFIEDUSERID";
    private final SharedPreferences preferences;

    public PreferencesSessionStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void saveCredentials(LoginCredentials credentials) {
        // An empty credentials map changes nothing, so the earlier provider, credentials and
        // verified id stay in place.
        if (!credentials.getCredentials().isEmpty()) {
            SharedPreferences.Editor editor = this.preferences.edit();

            try {
                String json = new ObjectMapper().writeValueAsString(credentials.getCredentials());
                editor.putString(CREDENTIALS, json);
            } catch (JsonProcessingException ex) {
                // credentials are not stored when they cannot be serialised
            }

            // The last email survives clear(), which removes only the credentials, provider and
            // verified id.
            String email = credentials.getCredentials().get("Email");
            if (email != null) {
                editor.putString(RESULT_LAST_EMAIL_FOR_PROVIDER + credentials.getProvider(), email);
            }

            editor.putString(PROVIDER, credentials.getProvider());
            // New credentials cancel any earlier verification, so hasSession is false until a
            // verified id is saved again.
            editor.remove(VERIFIEDUSERID);
            editor.commit();
        }
    }

    @Override
    public final boolean hasSession() {
        return this.preferences.contains(CREDENTIALS) && this.preferences.contains(VERIFIEDUSERID);
    }

    @Override
    public final String getLastEmail(String provider) {
        return this.preferences.getString(RESULT_LAST_EMAIL_FOR_PROVIDER + provider, null);
    }

    /**
     * Returns null when either the provider or the stored JSON is missing. If the JSON cannot be
     * parsed, it still returns a LoginCredentials with the provider but with a null credentials
     * map.
     */
    @Override
    public final LoginCredentials loadCredentials() {
        String provider = this.preferences.getString(PROVIDER, null);
        Map<String, String> credentials = null;
        String GSON = this.preferences.getString(CREDENTIALS, null);
        if (provider != null && GSON != null) {
            try {
                TypeReference<HashMap<String, String>> type = new TypeReference<HashMap<String, String>>() {
                };
                credentials = new ObjectMapper().readValue(GSON, type);
            } catch (Exception ex) {
                credentials = null;
            }
            return new LoginCredentials(provider, credentials);
        } else {
            return null;
        }
    }

    @Override
    public final void clear() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove(CREDENTIALS);
        editor.remove(PROVIDER);
        editor.remove(VERIFIEDUSERID);
        editor.commit();
    }

    @Override
    public final void saveVerifiedUserId(String userId) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(VERIFIEDUSERID, userId);
        editor.commit();
    }

    @Override
    public final String getVerifiedUserId() {
        // Returns an empty string rather than null when unset; getProvider behaves the same way.
        return this.preferences.getString(VERIFIEDUSERID, "");
    }

    @Override
    public final String getProvider() {
        return this.preferences.getString(PROVIDER, "");
    }
}
