/*
 * Looks up strings by resource id, either plain or formatted with arguments.
 */
package unnamed;

public interface StringProvider {
    String getString(int resourceId);

    String getFormattedString(int resourceId, Object... args);
}
