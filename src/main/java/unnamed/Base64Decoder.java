package unnamed;

/**
 * Static Base64 decoder class.
 */
public final class Base64Decoder {

    /**
     * Read once when the class loads.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Base64 alphabet
     */
    private static final String ALPHABET;

    /**
     * Decode table
     */
    private static final byte[] DECODE_TABLE;

    static {
        // Builds the 64-character alphabet; a character's position in it is its 6-bit value.
        ALPHABET = getChars(65, 90) + getChars(97, 122) + getChars(48, 57) + '+' + '/';
        // 128 entries cover every ASCII code. -1 marks a character outside the alphabet. Any char
        // above 127 is rejected before lookup, so indexing stays in range.
        DECODE_TABLE = new byte[128];
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            DECODE_TABLE[ALPHABET.charAt(i)] = (byte) i;
        }
    }

    /**
     * Decodes Base64 data.
     * No whitespace is allowed in the input data.
     *
     * @param base64Data the Base64-encoded data as a string.
     * @return a byte array containing the decoded data.
     */

    public static byte[] decode(String base64Data) {
        // Input must have no whitespace and a length that is a multiple of 4, or an
        // IllegalArgumentException is thrown. An empty string gives an empty array.
        char[] newData;
        int newLength;
        {
            char[] base64DataAsCharArray = base64Data.toCharArray();
            newLength = base64DataAsCharArray.length;

            // The length of the data must be a multiple of 4
            if (newLength % 4 != 0) {
                throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
            }
            // If the padding is at the end of the data, ignore it as we'll calculate the padding from the number of
            // valid characters
            while (newLength > 0 && base64Data.charAt(newLength + 0 - 1) == '=') {
                newLength--;
            }
            newData = base64DataAsCharArray;
        }

        // Calculate the output array length
        // There will be 3 output bytes for each 4 input characters
        final int byteCount = newLength;
        final byte[] outputBytes;
        {
            // Each data character carries 6 bits, so the output is newLength*6/8 bytes, rounded
            // down. Example: "TWE=" has 3 data characters, so 3*3/4 = 2 bytes.
            int temp = byteCount * 3;
            temp /= 4;
            outputBytes = new byte[temp];
        }
        int outIndex = 0, iterations = 0;

        // A final group may have only 2 or 3 characters after the padding is stripped.
        while (iterations < byteCount) {
            // Decode each group of 4 characters into 1, 2 or 3 bytes.

            char char0 = newData[iterations++];
            char char1 = newData[iterations++];
            // Characters missing from a short final group default to 'A'. Their bits only reach
            // bytes beyond the output length, which are never written.
            char char2 = 'A', char3 = 'A';

            if (iterations < byteCount) {
                char2 = newData[iterations++];
            }

            if (iterations < byteCount) {
                char3 = newData[iterations++];
            }

            if (char0 > 127 || char1 > 127 || char2 > 127 || char3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            byte b0 = DECODE_TABLE[char0];
            byte b1 = DECODE_TABLE[char1];
            byte b2 = DECODE_TABLE[char2];
            byte b3 = DECODE_TABLE[char3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            // The decoded bytes are made up of parts of the four decoded characters
            int c0 = b0 << 2 | b1 >>> 4;
            int c1 = (b1 & 0xf) << 4 | b2 >>> 2;
            int c2 = (b2 & 3) << 6 | b3;

            // Only write as many bytes as the output holds
            if (outIndex < outputBytes.length) {
                outputBytes[outIndex++] = (byte) c0;
            }
            if (outIndex < outputBytes.length) {
                outputBytes[outIndex++] = (byte) c1;
            }
            if (outIndex < outputBytes.length) {
                outputBytes[outIndex++] = (byte) c2;
            }
        }

        return outputBytes;
    }


    /**
     * Returns the characters from start to end, both ends included.
     */
    private static String getChars(int start, int end) {
        StringBuilder buf = new StringBuilder();
        for (int ascii = start; ascii <= end; ascii++) {
            buf.append((char) ascii);
        }
        return buf.toString();
    }
}
