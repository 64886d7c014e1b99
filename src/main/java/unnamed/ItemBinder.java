/*
 * Binds the item at a list position and returns its view accessor.
 */
package unnamed;

public interface ItemBinder {
	ViewAccessor bind(int position);
}
