/*
 * Callbacks for activity lifecycle steps, window transitions and index changes.
 */
package unnamed;

public interface ActivityStackCallbacks {
	boolean onWindowChanged(TransitionEvent event);

	void onResume();

	void onPause();

	boolean onIndexChanged(int index);

	void onStart();
}
