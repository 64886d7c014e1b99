/*
 * Migrates each existing account storage into the session. It builds LoginCredentials from the
 * stored username and password, or else from the stored token entry. It saves those credentials
 * and the user id, then deletes the storage. Storages that do not exist are skipped untouched.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.brasaro.social.LoginCredentials;
import net.brasaro.social.SessionStorage;

public final class AccountReporter {
    public final void reportAccounts(Set<AccountStorage> accountStorages, SessionStorage session) {
        for (AccountStorage accountStorage : accountStorages) {

            boolean exists = accountStorage.exists();

            if (exists) {

                Map<String, String> credentialsMap = new HashMap<String, String>();
                String userId = null;

                String provider = null;
                LoginCredentials loginCredentials = null;

                // Regular credentials take precedence: the token entry matters only when
                // getCredentials returns null.
                Credentials credentials = accountStorage.getCredentials();
                ConfigEntry facebookToken = accountStorage.getFacebookToken();

                //handle the regular credentials
                if (credentials != null) {
                    userId = credentials.userId;
                    provider = "Skyscanner";
                    credentialsMap.put("Email", credentials.username);
                    credentialsMap.put("Password", credentials.password);

                    loginCredentials = new LoginCredentials(provider, credentialsMap);
                } else if (facebookToken != null) {
                    userId = facebookToken.value;
                    provider = "Facebook";
                    credentialsMap.put("Email", facebookToken.name);
                    credentialsMap.put("FacebookToken", facebookToken.namespace);

                    loginCredentials = new LoginCredentials(provider, credentialsMap);
                }

                // only persist for valid credentials
                if (loginCredentials != null) {
                    // Credentials are saved before the user id. The storage is deleted afterwards
                    // even when neither source gave credentials, so an empty storage is still
                    // removed.
                    session.saveCredentials(loginCredentials);
                    session.saveVerifiedUserId(userId);
                }

                //delete the accountStorage file
                accountStorage.delete();
            }
        }
    }
}
