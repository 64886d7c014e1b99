package unnamed;

/**
 * Creates the reader for a stored file.
 */
interface ReaderFactory {
    /**
     * Gives the DecryptingReader used to read the stored file.
     */
    DecryptingReader createReader();
}
