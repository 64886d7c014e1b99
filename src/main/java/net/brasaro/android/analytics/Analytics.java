/*
 * Builds a GA event from category, action and label and sends it through the shared app tracker.
 * It then adds the event as a "(category, action, label)" breadcrumb when a breadcrumb tracker
 * exists.
 */
package net.brasaro.android.analytics;

import unnamed.AnalyticsEvent;
import unnamed.AppTracker;

/**
 * Static interface for GA analytics tracking
 */
public final class Analytics {

    public static void track(final String category, final String action, final String label) {
        final AnalyticsEvent event = AnalyticsEvent.create(category, action, label);
        final AppTracker tracker = AppTracker.getInstance();
        tracker.send(event);
        BreadcrumbTracker.addCrumbIfPresent("(" + event.getCategory() + ", " + event.getAction() + ", " + event.getLabel() + ")");
    }
}
