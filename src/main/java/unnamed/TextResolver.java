/*
 * Resolves a message id to its display text.
 */
package unnamed;

public interface TextResolver {
    String getText(int messageId);
}
