/*
 * Builds a key by putting the caller's key part in place of a marker in a fixed template, then
 * combines it with the UTF-8 bytes of the input and decodes the result as UTF-8. A null input, or
 * an unsupported encoding, gives null.
 */
package net.brasaro.android.utility;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class Values {

    // XORs the UTF-8 bytes of the input with a key built from the template and the given key part.
    public String e(final String input, final String key) {
        if (input != null) {
            try {
                final String new_key = ")uVK&Hs[Wl#&3_P3Hwt4!g@qi%r#vASPn[5NtJq1i<MFEa<gw:HHHHDJJ5CKe;QJ4C.p%JEgrO<4)+g)Vz,vbhi".replace("HHHH", key);
                final byte[] valueBytes = input.getBytes("utf-8");
                // Output has exactly as many bytes as the input's UTF-8 form.
                final byte[] tmpValue = new byte[valueBytes.length];
                final byte[] keyBytes = new_key.getBytes("utf-8");

                int i = 0, j = 0;
                while (i < valueBytes.length) {
                    // The key repeats: when j reaches the key's length it goes back to zero, so
                    // with a 4-byte key the input byte at index 4 uses key byte 0.
                    if (j == keyBytes.length) {
                        j = 0;
                    }

                    tmpValue[i] = (byte) (keyBytes[j] ^ valueBytes[i]);

                    i++;
                    j++;
                }

                // Bytes that do not form valid UTF-8 are replaced while decoding, so the returned
                // string's UTF-8 length can differ from that of the bytes computed above.
                return new String(tmpValue, Charset.forName("utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

        return null;
    }
}
