/*
 * Event sink that forwards every event to the static GA tracking entry point.
 */
package net.brasaro.android.analytics;

public final class TrackerImpl implements EventSink {

    @Override
    public void track(final String category, final String action, final String label) {
        Analytics.track(category, action, label);
    }
}
