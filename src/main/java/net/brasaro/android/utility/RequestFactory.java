/*
 * Builds an AnalyticsEvent from a URL or path and a map of string data.
 */
package net.brasaro.android.utility;

import java.util.Map;

import unnamed.AnalyticsEvent;

public interface RequestFactory {

    AnalyticsEvent createRequest(String url, Map<String, String> data);

}
