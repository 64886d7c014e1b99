/*
 * Adapts the AdTracker interface onto the AdX tag library, keeping the Android context given at
 * construction for the calls that need it. Most send methods make the same sequence of static
 * calls: one taking the context, then one taking the literal "a" with the tag id, then zero or
 * more calls carrying the values, and last a call with a small integer. trackEvent and
 * sendDeepLink instead make a single call with the context.
 */
package net.brasaro.android.analytics;

import android.content.Context;

import unnamed.AdTracker;

public final class AdXTagger implements AdTracker {

    private Context context;

    public AdXTagger(Context context) {
        this.context = context;
    }

    @Override
    public void trackEvent(String category, String action, String label, String value) {
        com.AdX.tag.a.a(this.context, category, action, label, value);
    }

    @Override
    public void sendIntEvent(int tagId) {
        com.AdX.tag.a.b(this.context);
        com.AdX.tag.a.a("a", tagId);
        com.AdX.tag.a.a(0);
    }

    @Override
    public void sendStringEvent(int tagId, String value) {
        com.AdX.tag.a.b(this.context);
        com.AdX.tag.a.a("a", tagId);
        com.AdX.tag.a.a(value);
        com.AdX.tag.a.a(3);
    }

    @Override
    public void sendStatusEvent(int tagId, String value) {
        com.AdX.tag.a.b(this.context);
        com.AdX.tag.a.a("a", tagId);
        com.AdX.tag.a.a(2, value);
        com.AdX.tag.a.a(2);
    }

    @Override
    public void sendFloatEvent(int tagId, String value, String id, int index, float multiplier) {
        com.AdX.tag.a.b(this.context);
        com.AdX.tag.a.a("a", tagId);
        com.AdX.tag.a.a(10, id);
        com.AdX.tag.a.a(value, multiplier, index);
        com.AdX.tag.a.a(5);
    }

    @Override
    public void sendDeepLink(String link) {
        // Deep links use the same four-argument call as other named events, with a fixed event
        // name, the link second and an empty third argument.
        com.AdX.tag.a.a(this.context,"DeepLinkLaunch", link, "");
    }

    @Override
    public void sendTwoStringEvent(int tagId, String stringValue1, String stringValue2) {
        com.AdX.tag.a.b(this.context);
        com.AdX.tag.a.a("a", tagId);
        com.AdX.tag.a.a(7, stringValue1);
        com.AdX.tag.a.a(8, stringValue2);
        com.AdX.tag.a.a(1);
    }

    @Override
    public void sendSingleStringEvent(int tagId, String stringValue) {
        com.AdX.tag.a.b(this.context);
        com.AdX.tag.a.a("a", tagId);
        com.AdX.tag.a.a(7, stringValue);
        com.AdX.tag.a.a(1);
    }
}
