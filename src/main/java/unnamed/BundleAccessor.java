/*
 * Declares keyed reads and writes over an Android Bundle, plus access to the raw Bundle and to
 * nested bundles wrapped the same way, so callers need not use the framework class directly.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public interface BundleAccessor {
    Bundle asBundle();

    boolean hasKey(String key);

    int getInt(String key);

    String getString(String key);

    Serializable getSerializable(String key);

    void putString(String key, String value);

    void putSerializable(String key, Serializable value);

    void putParcelable(String key, Parcelable parcelable);

    boolean getBoolean(String key, boolean defaultValue);

    BundleWrapper getChildBundle(String key);
}
