/*
 * Shows a toast message from a resource id, for a long or short time.
 */
package net.brasaro.android.utility;

public interface Toaster {
	void showLong(Integer resId);
	void showShort(Integer resId);
}
