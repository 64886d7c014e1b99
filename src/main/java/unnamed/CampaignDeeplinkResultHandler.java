/*
 * After a handler has routed a deeplink, copies attribution data from the URL's query into the
 * launch intent, or flags a failed route. On success, a full set of utm campaign values takes
 * precedence over an associateId referrer. On failure, only the search-error flag is set.
 */
package unnamed;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.analytics.QueryString;

public final class CampaignDeeplinkResultHandler implements DeeplinkResultHandler {
    private final QueryParser urlParser;

    public CampaignDeeplinkResultHandler(QueryParser urlParser) {
        this.urlParser = urlParser;
    }

    @Override
    public final void handleResult(Intent intent, String url, boolean routeSuccessful) {
        // The URL is parsed even when the route failed, though only the success branch reads the
        // result.
        QueryParams params = urlParser.parse(url);
        if (routeSuccessful) {
            // All three utm keys need values. With only two present, control falls through to the
            // associateId check.
            if (params.hasValue("utm_campaign") && params.hasValue("utm_medium") && params.hasValue("utm_source")) {
                Map<String, String> campaignParameters = new HashMap<String, String>();
                campaignParameters.put("utm_campaign", params.getValue("utm_campaign"));
                campaignParameters.put("utm_medium", params.getValue("utm_medium"));
                campaignParameters.put("utm_source", params.getValue("utm_source"));

                // The three values travel as a single extra holding QueryString's text form.
                QueryString c = new QueryString(campaignParameters);
                intent.putExtra("EXTRA_CAMPAIGN_PARAMETER", c.toString());
            } else if (params.hasValue("associateId")) {
                intent.putExtra("EXTRA_REFERRER_PARAMETER", params.getValue("associateId"));
            }
        } else {
            // This is the same flag ErrorDeeplinkHandler sets, so a failed search route ends like
            // an error route.
            intent.putExtra("EXTRA_SEARCH_HAS_ERRORS", true);
        }
    }
}
