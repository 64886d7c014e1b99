/*
 * Reads a whole file into a String in the named character encoding, or returns null when an
 * IOException occurs. The text is copied from a buffered reader into a StringWriter, and both are
 * closed quietly afterwards whatever the outcome.
 */
package unnamed;

import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;

class DefaultFileTextReader implements DecryptingReader {
    private static final String TAG = Logs.buildTag("skyscanner", DefaultFileTextReader.class);

    @Override
    public final String read(File file, String encoding) {
        File input = null;
        StringWriter writer = new StringWriter();
        BufferedReader inputReader = null;
        String string = null;

        try {
            input = file;
            String filePath = input.getAbsolutePath();
            FileInputStream inputStream = new FileInputStream(filePath);
            // Charset.forName throws an unchecked exception for an unknown or illegal encoding
            // name, and the IOException handler does not catch it.
            InputStreamReader streamReader = new InputStreamReader(inputStream, Charset.forName(encoding));

            inputReader = new BufferedReader(streamReader);

            StreamUtils.copy(inputReader, writer);

            string = writer.toString();
        } catch (IOException e) {
            // an unreadable file yields null
        } finally {
            // Closing the buffered reader also closes the wrapped stream reader and file stream.
            StreamUtils.closeQuietly(inputReader);
            StreamUtils.closeQuietly(writer);
        }
        return string;
    }
}
