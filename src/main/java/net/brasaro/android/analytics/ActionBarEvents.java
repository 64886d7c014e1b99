/*
 * Static helpers that report action bar clicks. Each sends a GA event whose category comes from
 * the user context. Home and share also send an in-house event first. Share also tags the click
 * through the AdX library when that plugin is enabled.
 */
package net.brasaro.android.analytics;

import android.content.Context;

import net.brasaro.android.api.analytics.UserContext;

import unnamed.Plugins;

/**
 * Events for action bar buttons clicks.
 */
public final class ActionBarEvents {

    public static void trackHomeClick(final UserContext userContext) {

        net.brasaro.android.api.Analytics.trackEvent("ActionBarHomeIconPressed");
        Analytics.track(UserContext.getCategory(userContext), "ActionClick", "Home");
    }

    public static void trackBackClick(final UserContext userContext) {
        Analytics.track(UserContext.getCategory(userContext), "ActionClick", "Back");
    }

    public static void trackMenuClick(final UserContext userContext) {
        Analytics.track(UserContext.getCategory(userContext), "ActionClick", "Menu");
    }

    public static void trackShareClick(final UserContext userContext, Context androidContext) {

        net.brasaro.android.api.Analytics.trackEvent("Goal-ShareSearchResults");

        Analytics.track(UserContext.getCategory(userContext), "ShareSelect", "Click");
        // The AdX call needs an Android context, which is why only this method takes one.
        if (Plugins.getInstance().isEnabled("AdX")) {
            com.AdX.tag.a.a(androidContext, "ShareSelect", "", "");
        }
    }
}
