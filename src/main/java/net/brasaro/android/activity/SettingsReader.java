/*
 * Reads settings by key from two sources, a saved-state BundleAccessor and the launching intent's
 * IntentWrapper. Either source may be null and is then skipped. A key found in neither source
 * yields null or the caller's default.
 */
package net.brasaro.android.activity;

import unnamed.BundleAccessor;
import unnamed.IntentWrapper;

// Values from the saved bundle take precedence over the intent extras.
public final class SettingsReader {
    private final IntentWrapper intentWrapper;
    private final BundleAccessor bundleAccessor;

    /**
     * Exposes the intent wrapper alone, without the bundle lookup.
     */
    public final IntentWrapper getFallbackSettings() {
        return this.intentWrapper;
    }

    public SettingsReader(BundleAccessor bundleAccessor, IntentWrapper intentWrapper) {
        this.bundleAccessor = bundleAccessor;
        this.intentWrapper = intentWrapper;
    }

    /**
     * The intent is consulted only when the bundle is absent or returns null for the key, so a
     * null in the bundle does not hide a value in the intent.
     */
    public final Object getObject(String key) {
        Object result = null;
        if (this.bundleAccessor != null) {
            result = this.bundleAccessor.getSerializable(key);
        }

        if (result == null && this.intentWrapper != null) {
            result = this.intentWrapper.getSerializableExtra(key);
        }

        return result;
    }

    /**
     * Uses hasKey instead of a null check because a primitive cannot signal absence. A bundle
     * entry wins even when it equals the default; otherwise the intent extra or defaultValue is
     * used.
     */
    public final boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (this.bundleAccessor != null && this.bundleAccessor.hasKey(key)) {
            result = this.bundleAccessor.getBoolean(key, defaultValue);
        } else if (this.intentWrapper != null) {
            result = this.intentWrapper.getBooleanExtra(key, defaultValue);
        }

        return result;
    }

    /**
     * Follows the same precedence as getBoolean; the bundle branch can omit the default because
     * hasKey has already matched.
     */
    public final int getInt(String key, int defaultValue) {
        int result = defaultValue;
        if (this.bundleAccessor != null && this.bundleAccessor.hasKey(key)) {
            result = this.bundleAccessor.getInt(key);
        } else if (this.intentWrapper != null) {
            result = this.intentWrapper.getIntExtra(key, defaultValue);
        }

        return result;
    }

    public final String getString(String key) {
        String result = null;
        if (this.bundleAccessor != null) {
            result = this.bundleAccessor.getString(key);
        }

        if (result == null && this.intentWrapper != null) {
            result = this.intentWrapper.getStringExtra(key);
        }

        return result;
    }
}
