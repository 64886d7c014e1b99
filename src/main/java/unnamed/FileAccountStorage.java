/*
 * Reads account data from one storage file through a preference adapter that applies the source's
 * transformer. It exposes the username-and-password set and the token entry as value objects, each
 * null when its keys are absent. createAll builds one storage per credential store. Deleting and
 * checking existence act on the file directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class FileAccountStorage implements AccountStorage {

    public static Set<AccountStorage> createAll(Context context) {
        // This class does not override equals, so both storages stay in the set even if they wrap
        // the same file.
        Set<AccountStorage> accountStorages = new HashSet<>();
        SocialCredentialStores credentialStores = new SocialCredentialStores(context);

        AccountStorage skyscannerAcc = new FileAccountStorage(credentialStores.getPartyHouseStore());
        accountStorages.add(skyscannerAcc);

        AccountStorage facebookAcc = new FileAccountStorage(credentialStores.getValuesStore());
        accountStorages.add(facebookAcc);

        return accountStorages;
    }

    private final File file;
    private final SharedPreferences store;

    private FileAccountStorage(AuthStorageSource storageSource) {
        file = storageSource.getFile();
        // All reads go through this adapter, which pairs the source's preference reader with its
        // transformer.
        store = new PrefsAdapter(storageSource.getPreferenceSource(), storageSource.getTransformer());
    }

    @Override
    public final void delete() {
        file.delete();
    }

    @Override
    public final boolean exists() {
        return file.exists();
    }

    @Override
    public final Credentials getCredentials() {
        // Both "username" and "pass" must be present; "userId" is optional and may come back null.
        boolean v1 = store.contains("username");
        boolean v2 = store.contains("pass");

        Credentials credentials = v1 && v2
                ? new Credentials(store.getString("username", null), store.getString("pass", null), store.getString("userId", null))
                : null;
        return credentials;
    }

    @Override
    public final ConfigEntry getFacebookToken() {
        // Only "token" is required; the username and user id may be null.
        ConfigEntry configEntry = store.contains("token")
                ? new ConfigEntry(store.getString("token", null), store.getString("facebook_username", null), store.getString("userId", null))
                : null;
        return configEntry;
    }
}
