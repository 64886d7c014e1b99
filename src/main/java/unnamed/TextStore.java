/*
 * Holds one text value: setText writes it and getText reads it back.
 */
package unnamed;

public interface TextStore {
    void setText(String text);
    String getText();
}
