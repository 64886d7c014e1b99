/*
 * Creates multi-window listeners that all share the one GA-backed sink made with the factory.
 */
package net.brasaro.android.analytics;

public final class MultiWindowTrackerFactory {

	private final TrackerImpl tracker;
	
	public MultiWindowTrackerFactory() {
		tracker = new TrackerImpl();
	}
	
	public MultiWindowListener createTracker() {
		return new MultiWindowTracker(tracker);
	}
}
