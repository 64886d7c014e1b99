/*
 * Lifecycle hooks for a view, including the class of the view.
 */
package unnamed;

public interface ViewLifecycle {
	Class getViewClass();

	void onCreate();

	void onShow();

	void onHide();

	void onDestroy();
}
