package unnamed;

/**
 * Accepts or rejects a file's text.
 */
interface KeyFilter {
    /**
     * Judges the whole text at once; true means accepted.
     */
    boolean accepts(String text);
}
