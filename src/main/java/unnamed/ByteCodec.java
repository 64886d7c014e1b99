package unnamed;

import java.util.Base64;

/**
 * Base64 text form of binary data, as stored in preferences and caches.
 */
public final class ByteCodec {

    public static byte[] encode(byte[] raw) {
        return Base64.getEncoder().encode(raw);
    }

    public static byte[] decode(byte[] encoded) {
        return Base64.getDecoder().decode(encoded);
    }
}
