/*
 * Reports booking panel choices. Each method sends a GA event labelled by the booking type and
 * adds an AdX tag when that plugin is enabled. Browser bookings also send an in-house goal event
 * first.
 */
package net.brasaro.android.analytics;

import android.content.Context;

import net.brasaro.android.activity.journey.BookingType;

import unnamed.Plugins;

/**
 * Events associated with the booking panel.
 */
public final class BookingEvents {

    public static void trackBookByPhone(final BookingType bookingType, final Context context) {

        // GA Tracking.
        Analytics.track("BookingPanel", "BookByPhone", bookingType.gaEventLabel);

        if (Plugins.getInstance().isEnabled("AdX")) {
            com.AdX.tag.a.a(context, "BookByPhone", bookingType.gaEventLabel, "");
        }
    }

    public static void trackBookByBrowser(final BookingType bookingType, final Context context) {

        String inhouseEvent = null;
        // Multi bookings get their own goal name; every other booking type shares the default one.
        switch(bookingType){
            case Multi:
                inhouseEvent = "GoalMulti-BookByBrowser";
                break;
            default:
                inhouseEvent = "Goal-BookByBrowser";
        }

        net.brasaro.android.api.Analytics.trackEvent(inhouseEvent);

        // GA Tracking.
        Analytics.track("BookingPanel", "BookByBrowser", bookingType.gaEventLabel);

        if (Plugins.getInstance().isEnabled("AdX")) {
            // The AdX event name here is "BookByWeb", unlike the GA action "BookByBrowser".
            com.AdX.tag.a.a(context, "BookByWeb", bookingType.gaEventLabel, "");
        }
    }
}
