/*
 * Hands the path and data straight to Analytics.createEvent; package-private, so callers obtain it
 * through RequestFactoryProvider.
 */
package net.brasaro.android.utility;

import java.util.Map;

import net.brasaro.android.api.Analytics;

import unnamed.AnalyticsEvent;

final class DefaultRequestFactory implements RequestFactory {

    @Override
    public AnalyticsEvent createRequest(final String path, final Map<String, String> data) {
        return Analytics.createEvent(path, data);
    }

}
