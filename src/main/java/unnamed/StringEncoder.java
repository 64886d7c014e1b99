package unnamed;

/**
 * One-way encoding of a string, such as a hash.
 */
public interface StringEncoder {
    /**
     * UpperCaseStringEncoder implements this as upper-case SHA-256 hex.
     */
    String encode(String text);
}
