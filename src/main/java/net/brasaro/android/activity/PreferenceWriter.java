/*
 * Writes each value twice, into the intent extras through IntentWrapper and into a bundle through
 * BundleWrapper, so both stores hold the same value under the same key.
 */
package net.brasaro.android.activity;

import java.io.Serializable;

import unnamed.BundleWrapper;
import unnamed.IntentWrapper;

public final class PreferenceWriter {
    private final IntentWrapper intentWrapper;
    private final BundleWrapper bundleWrapper;

    public PreferenceWriter(IntentWrapper intentWrapper, BundleWrapper bundleWrapper) {
        this.intentWrapper = intentWrapper;
        this.bundleWrapper = bundleWrapper;
    }

    public final void putSerializable(String key, Serializable value) {
        this.intentWrapper.putSerializable(key, value);
        this.bundleWrapper.putSerializable(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        // The intent side gets the boolean as a boxed Serializable, while the bundle side gets a
        // typed boolean.
        this.intentWrapper.putSerializable(key, Boolean.valueOf(value));
        this.bundleWrapper.putBoolean(key, value);
    }

    public final void putString(String key, String value) {
        this.intentWrapper.putStringExtra(key, value);
        this.bundleWrapper.putString(key, value);
    }
}
