/*
 * Supplies the file, preference source and string transformer that one account storage is built
 * from.
 */
package unnamed;

import java.io.File;

import net.brasaro.android.api.delegates.Func1;

public interface AuthStorageSource {
    Func1<String, String> getTransformer();

    PreferenceSources.PreferenceSource getPreferenceSource();

    File getFile();
}
