package net.brasaro.social;

public interface Tracker {

    void trackPage(String page);

    void trackEvent(String category, String action, String label);

    void endSession();
}
