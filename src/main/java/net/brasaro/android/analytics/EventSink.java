/*
 * Receives one analytics event as category, action and label strings.
 */
package net.brasaro.android.analytics;

public interface EventSink {
    void track(String category, String action, String label);
}
