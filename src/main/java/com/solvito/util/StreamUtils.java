package com.solvito.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream helpers: quiet closing, reading a whole stream, copying.
 */
public class StreamUtils {
    private static final int BUFFER_SIZE = 8192;

    /** Closes the stream if there is one; an error on close is dropped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is dropped. Runtime exceptions from close() still propagate.
                closeable.close();
            } catch (IOException e) {
                // nothing to do: the stream is done with
            }
        }
    }

    public static void closeInputQuietly(InputStream stream) {
        closeQuietly(stream);
    }

    public static void closeOutputQuietly(OutputStream stream) {
        closeQuietly(stream);
    }

    public static void closeReaderQuietly(Reader reader) {
        closeQuietly(reader);
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is read to its end but not closed. The caller closes it.
        copy(stream, out);
        return out.toString("UTF-8");
    }

    /** Reads the whole stream as UTF-8 text, sizing the buffer from what the stream has ready. */
    public static String readStringSized(InputStream stream) throws IOException {
        // available() is only an estimate. It sets the starting capacity, never less than 8192,
        // and the buffer still grows past it.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(stream.available(), BUFFER_SIZE));
        copy(stream, out);
        return out.toString("UTF-8");
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Flushed once after the copy. Neither stream is closed.
        out.flush();
    }

    public static void copy(Reader in, Writer out) throws IOException {
        char[] buffer = new char[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }
}
