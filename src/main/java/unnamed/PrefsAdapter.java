/*
 * Presents a preference source as Android SharedPreferences that can only be read. Only contains
 * and getString ask the source, and getString runs each found value through the transformer. Every
 * other typed getter returns its default, getAll and edit return null, and registering a listener
 * does nothing, so callers see only string values and cannot write through this object.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.delegates.Func1;

/**
 * Read-only preferences over a preference source; string values pass through the transformer.
 */
final class PrefsAdapter implements SharedPreferences {
    private final PreferenceSources.PreferenceSource source;
    private final Func1<String, String> transformer;

    PrefsAdapter(PreferenceSources.PreferenceSource source, Func1<String, String> transformer) {
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public final boolean contains(String key) {
        return source.hasKey(key);
    }

    @Override
    public final String getString(String key, String defValue) {
        // Asking with a null default tells a missing key apart from a stored one, so the caller's
        // default comes back untransformed: a missing key with default "x" gives "x", not
        // transformer.call("x").
        String value = source.getString(key, null);
        return value == null ? defValue : transformer.call(value);
    }

    @Override
    public final Map<String, ?> getAll() {
        return null;
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        return defValues;
    }

    @Override
    public final int getInt(String key, int defValue) {
        return defValue;
    }

    @Override
    public final long getLong(String key, long defValue) {
        return defValue;
    }

    @Override
    public final float getFloat(String key, float defValue) {
        return defValue;
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        return defValue;
    }

    @Override
    public final Editor edit() {
        return null;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }
}
