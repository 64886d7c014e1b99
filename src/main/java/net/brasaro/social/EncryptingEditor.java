/*
 * Wraps one SharedPreferences.Editor, taken from prefs.edit() at construction, and transforms
 * strings before storing them. Each value passes through the Decryptor and then ByteCodec.encode
 * over its bytes, the reverse of the read path in DecryptingPreferences.getString. Booleans,
 * removals and clears go through unchanged. Nothing reaches storage until commit or apply is
 * called on this wrapper.
 */
package net.brasaro.social;

import android.content.SharedPreferences;

import java.util.Set;

import org.apache.http.util.EncodingUtils;

import unnamed.ByteCodec;

final class EncryptingEditor implements SharedPreferences.Editor {

    private final Decryptor cipher;

    private final SharedPreferences.Editor delegate;

    public EncryptingEditor(SharedPreferences prefs, Decryptor cipher) {
        this.cipher = cipher;
        this.delegate = prefs.edit();
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        String transformed = cipher.decrypt(value);
        // A null result from the Decryptor is stored as null rather than encoded.
        delegate.putString(key, transformed == null ? null : EncodingUtils.getAsciiString(ByteCodec.encode(transformed.getBytes())));
        // Returning this keeps chained calls on the wrapper, so strings later in the chain are
        // transformed too.
        return this;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        delegate.putBoolean(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String s, Set<String> strings) {
        return null;
    }

    @Override
    public final SharedPreferences.Editor putInt(String s, int i) {
        return null;
    }

    @Override
    public final SharedPreferences.Editor putLong(String s, long l) {
        return null;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String s, float v) {
        return null;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        delegate.remove(key);
        return this;
    }

    @Override
    public final SharedPreferences.Editor clear() {
        delegate.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        return delegate.commit();
    }

    @Override
    public final void apply() {
        delegate.apply();
    }

    /**
     * Lets DecryptingPreferences decide how each editor is built.
     */
    interface EditorFactory {
        EncryptingEditor create(SharedPreferences prefs, Decryptor cipher);
    }
}
