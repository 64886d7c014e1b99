/*
 * Declares how install and conversion tags reach the ad-tracking network: a
 * category/action/label/value event, a deep link, and events keyed by an integer tag id with
 * string, status or float data.
 */
package unnamed;

/**
 * Install and conversion tags sent to the ad-tracking network.
 */
public interface AdTracker {
    void trackEvent(String category, String action, String label, String value);

    void sendIntEvent(int tagId);

    void sendStringEvent(int tagId, String value);

    void sendStatusEvent(int tagId, String value);

    void sendFloatEvent(int tagId, String value, String id, int index, float multiplier);

    void sendDeepLink(String link);

    void sendTwoStringEvent(int tagId, String stringValue1, String stringValue2);

    void sendSingleStringEvent(int tagId, String stringValue);
}
