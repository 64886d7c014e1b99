/*
 * Static helpers that gather a stream into memory and decode it, encode text and write it, and
 * close a resource while ignoring errors.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes whole strings on streams in a named charset.
 */
public final class IoUtils {

    public static String readString(InputStream stream, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads in 4096-byte chunks until read returns -1. The stream is left open for the caller.
        while ((read = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        // Decoding happens only once every byte is in, so a multi-byte character split across two
        // chunks still decodes correctly.
        return bytes.toString(charset);
    }

    public static void writeString(String text, OutputStream stream, String charset) throws IOException {
        // Does not close the stream. The flush pushes out any buffered bytes.
        stream.write(text.getBytes(charset));
        stream.flush();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
