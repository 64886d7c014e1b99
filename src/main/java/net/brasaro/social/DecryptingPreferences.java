/*
 * Wraps a SharedPreferences so that string values are read back through ByteCodec.decode and then
 * the Decryptor. Edits go through an EncryptingEditor that applies the matching transform on
 * write. Booleans and key checks pass straight to the wrapped preferences unchanged. The same
 * Decryptor serves reads and every editor this class creates.
 */
package net.brasaro.social;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import org.apache.http.util.EncodingUtils;

import unnamed.ByteCodec;

final class DecryptingPreferences implements SharedPreferences {
    private final Decryptor cipher;

    private final SharedPreferences delegate;

    private final EncryptingEditor.EditorFactory editorFactory;

    public DecryptingPreferences(SharedPreferences delegate, Decryptor cipher) {
        this.delegate = delegate;
        this.cipher = cipher;
        // Every edit() call goes through this factory and gets a new EncryptingEditor over the
        // wrapped preferences.
        this.editorFactory = new EncryptingEditor.EditorFactory() {
            @Override
            public final EncryptingEditor create(SharedPreferences prefs, Decryptor cipher) {
                return new EncryptingEditor(prefs, cipher);
            }
        };
    }

    @Override
    public final String getString(String key, String defaultValue) {
        String value = delegate.getString(key, defaultValue);

        // When the key is missing the delegate returns defaultValue, so a non-null default is
        // decoded and decrypted too, while a null default comes back as null.
        if (value != null) {
            // value was stored in obfuscated form, de-obfuscate
            value = cipher.decrypt(EncodingUtils.getAsciiString(ByteCodec.decode(value.getBytes())));
        }
        return value;
    }

    @Override
    public final Editor edit() {
        return editorFactory.create(delegate, cipher);
    }

    @Override
    public final boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public final Map<String, ?> getAll() {
        return null;
    }

    @Override
    public final Set<String> getStringSet(String s, Set<String> strings) {
        return null;
    }

    @Override
    public final int getInt(String s, int i) {
        return 0;
    }

    @Override
    public final long getLong(String s, long l) {
        return 0;
    }

    @Override
    public final float getFloat(String s, float v) {
        return 0;
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        // Booleans are stored unchanged by EncryptingEditor.putBoolean, so they are read directly.
        return delegate.getBoolean(key, defaultValue);
    }
}
