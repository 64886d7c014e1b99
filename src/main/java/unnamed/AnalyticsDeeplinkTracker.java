/*
 * Passes every deeplink tracking call to Analytics.track, always under the "Deeplinking" category.
 */
package unnamed;

import net.brasaro.android.analytics.Analytics;

public final class AnalyticsDeeplinkTracker implements Tracker {
    @Override
    public void trackScreen(String url) {
        // Logs the "DeeplinkLaunchFailure" action. The error handler and the search handler's
        // parse-error branch call this.
        Analytics.track("Deeplinking", "DeeplinkLaunchFailure", url);
    }

    @Override
    public void trackError(String url) {
        // Logs the "DeeplinkLaunchSuccess" action. The home route and a valid search route call
        // this.
        Analytics.track("Deeplinking", "DeeplinkLaunchSuccess", url);
    }

    @Override
    public final void trackEvent(String eventName, String eventLabel) {
        Analytics.track("Deeplinking", eventName, eventLabel);
    }
}
