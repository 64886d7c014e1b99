package net.brasaro.android.utility;

/**
 * Cycles the key over the input one char at a time, so applying e twice with the same key gives
 * the input back.
 */
public class PartyHouse {

    // XORs the input chars with a key built from the template and the given key part.
    public String e(final String input, final String key) {
        // Null input gives null; empty input gives an empty string.
        if (input == null) {
            return null;
        }

        // The key part is spliced into the template before use, so the key length depends on it.
        final char[] new_key = ")uVK&Hs[Wl#&3_P3Hwt4!g@qi%r#vASPn[5NtJq1i<MFEa<gw:HHHHDJJ5CKe;QJ4C.p%JEgrO<4)+g)Vz,vbhi"
                .replace("HHHH", key).toCharArray();
        final StringBuilder decodedValue = new StringBuilder();
        final char[] chars = input.toCharArray();

        int i = 0, j = 0;
        while (i < chars.length) {
            // Wraps to the start of the key once it is used up.
            if (j == new_key.length) {
                j = 0;
            }

            decodedValue.append((char) (new_key[j] ^ chars[i]));

            i++;
            j++;
        }

        return decodedValue.toString();
    }

}
