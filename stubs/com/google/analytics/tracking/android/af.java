// Stand-in for Google Analytics v2's Tracker (obfuscated af): keeps the dimensions, events and screen views it is sent.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class af {

    public final String trackingId;
    public final Map<Integer, String> dimensions = new HashMap<Integer, String>();
    public final List<String> hits = new ArrayList<String>();

    af(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(int index, String value) {
        dimensions.put(index, value);
    }

    public void a(String category, String action, String label, Long value) {
        hits.add("event:" + category + "/" + action + "/" + label + "/" + value);
    }

    public void c(String screen) {
        hits.add("screen:" + screen);
    }
}
