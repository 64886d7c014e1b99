/*
 * Abstracts bitmap creation, so callers get a width-by-height bitmap wrapped in a BitmapHolder.
 */
package unnamed;

public interface BitmapCreator {
    BitmapHolder createBitmap(int width, int height);
}
