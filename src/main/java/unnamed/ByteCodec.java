package unnamed;

import android.util.Base64;

/**
 * Base64 encoding of byte arrays, as stored in preferences.
 */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] encode(byte[] data) {
        // NO_WRAP leaves out line breaks, so the output is one line.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
