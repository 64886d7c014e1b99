/*
 * Splits a campaign string at its first "." or, if there is no dot, at its first "::". It builds a
 * query string with the first part as utm_source, the second as utm_campaign, and utm_medium set
 * to "AdCampaign". A null string, or one with neither separator, gives an empty query.
 */
package net.brasaro.android.analytics;

import java.util.HashMap;
import java.util.Map;

public final class CampaignParams {

    private final String query;

    public CampaignParams(String dataString) {
        boolean shouldParse = dataString != null && (dataString.contains(".") || dataString.contains("::"));

        if (shouldParse) {
            int halfWayPointWithDot = dataString.indexOf(".");
            // For example, "mail.spring" gives source "mail" and campaign "spring". With "::" the
            // campaign starts two characters after the match.
            int halfWayPoint = halfWayPointWithDot + 1;
            if (halfWayPointWithDot == -1) {
                halfWayPointWithDot = dataString.indexOf("::");
                halfWayPoint = halfWayPointWithDot + 2;
            }

            final String utm_source = dataString.substring(0, halfWayPointWithDot).trim();
            final String utm_campaign = dataString.substring(halfWayPoint, dataString.length()).trim();

            Map<String, String> params = new HashMap<String, String>();
            params.put("utm_campaign", utm_campaign);
            params.put("utm_source", utm_source);
            params.put("utm_medium", "AdCampaign");

            query = new QueryString(params).toString();
        } else {
            query = "";
        }
    }

    public String getQuery() {
        return query;
    }
}
