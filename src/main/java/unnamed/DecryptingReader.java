package unnamed;

import java.io.File;

/**
 * Reads a file's whole text in the given encoding; null when it cannot be read.
 */
interface DecryptingReader {
    /**
     * Gives null on failure instead of throwing, so check the result.
     */
    String read(File file, String encoding);
}
