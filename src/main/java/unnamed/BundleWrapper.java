/*
 * Sends each typed get and put to one Android Bundle, so callers can work through BundleAccessor
 * instead of the framework class.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class BundleWrapper implements BundleAccessor {
    private final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        // A null bundle is replaced by a new empty one, so no method here ever meets a null field.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    @Override
    public final Bundle asBundle() {
        return bundle;
    }

    @Override
    public final boolean hasKey(String key) {
        return bundle.containsKey(key);
    }

    public final Object get(String key) {
        return bundle.get(key);
    }

    @Override
    public final int getInt(String key) {
        // Bundle.getInt returns 0 for a missing key or for a value of another type.
        return bundle.getInt(key);
    }

    public final void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    @Override
    public final String getString(String key) {
        // Returns null when the key is missing.
        return bundle.getString(key);
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    @Override
    public void putParcelable(String key, Parcelable parcelable) {
        bundle.putParcelable(key, parcelable);
    }

    @Override
    public Serializable getSerializable(String key) {
        return bundle.getSerializable(key);
    }

    @Override
    public void putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    @Override
    public BundleWrapper getChildBundle(String key) {
        // When no child bundle is stored under the key, the new wrapper holds a fresh empty bundle
        // that is not attached to this one, so writes to it are not kept here.
        return new BundleWrapper(bundle.getBundle(key));
    }
}
