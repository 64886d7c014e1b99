/*
 * Builds a storage source for each of two account files, auth.xml and facebook.xml, in the
 * shared_prefs folder of the app's data directory. Each source hands values on unchanged, reads
 * its file through FacebookFixPreferences with a plain text reader and a default XML checker, and
 * reports the file it points at.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import net.brasaro.android.api.delegates.Func1;

/**
 * The two legacy account files kept with the app's preferences: the e-mail account and the
 * Facebook account.
 */
final class SocialCredentialStores {
    private final Context context;

    SocialCredentialStores(Context context) {
        this.context = context;
    }

    public final AuthStorageSource getPartyHouseStore() {
        return source("auth.xml");
    }

    public final AuthStorageSource getValuesStore() {
        return source("facebook.xml");
    }

    private AuthStorageSource source(String name) {
        // The path is fixed when the source is built, e.g. <dataDir>/shared_prefs/auth.xml, and
        // every later call uses the same File.
        final File file = new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), name);
        return new AuthStorageSource() {
            @Override
            public Func1<String, String> getTransformer() {
                // Values are handed on as stored.
                return new Func1<String, String>() {
                    @Override
                    public String call(String value) {
                        return value;
                    }
                };
            }

            @Override
            public PreferenceSources.PreferenceSource getPreferenceSource() {
                // Each call builds a new preference source; nothing is cached.
                return new FacebookFixPreferences(file, new ReaderFactory() {
                    @Override
                    public DecryptingReader createReader() {
                        return new DefaultFileTextReader();
                    }
                }, new DefaultXmlChecker(), context);
            }

            @Override
            public File getFile() {
                return file;
            }
        };
    }
}
