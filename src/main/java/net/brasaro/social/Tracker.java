/*
 * Receives login and logout notices and generic category, action and label tracking events.
 */
package net.brasaro.social;

public interface Tracker {

    void onLogin(String userId);

    void trackEvent(String category, String action, String label);

    void onLogout();
}
