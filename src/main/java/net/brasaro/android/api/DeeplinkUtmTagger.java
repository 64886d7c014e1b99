/*
 * Adds utm_source, utm_medium and utm_campaign query parameters to a share link. tagDeeplink picks
 * the medium from the source and the campaign from the app locale. appendUtmParams then parses the
 * query, replaces any existing values for those three names and writes the query back into the
 * link. If anything in that rewrite throws, the original link is returned and an analytics event
 * carrying the link and the tags is posted on the event bus.
 */
package net.brasaro.android.api;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.solvito.util.Logs;

import net.brasaro.android.utility.RequestFactory;

import unnamed.AppSettings;
import net.brasaro.android.events.EventBus;
import com.solvito.util.StringUtils;

public class DeeplinkUtmTagger {

    private final AppSettings appConfig;
    private final EventBus eventBus;
    private final RequestFactory eventFactory;

    private String logTag = Logs.buildTag("travelapp", DeeplinkUtmTagger.class);

    public DeeplinkUtmTagger(AppSettings appConfig, EventBus eventBus, RequestFactory eventFactory) {
        this.appConfig = appConfig;
        this.eventBus = eventBus;
        this.eventFactory = eventFactory;
    }

    /**
     * A blank link returns an empty string rather than the link. utmSource must not be null,
     * because equals is called on it.
     */
    public final String tagDeeplink(String link, String utmSource) {

        // Only the exact source email_app gets medium e-mail; every other source gets social.
        String utmMedium = utmSource.equals("email_app") ? "e-mail" : "social";
        String utmCampaign = appConfig.getLocale();

        String updatedDeeplink = "";
        if (!StringUtils.isBlank(link)) {
            updatedDeeplink = appendUtmParams(link, utmSource, utmMedium, utmCampaign);
        }

        return updatedDeeplink;
    }

    private String appendUtmParams(String deeplink, String utmSource, String utmMedium, String utmCampaign) {
        String originalDeeplink = deeplink;
        try {
            URI deeplinkUri = URI.create(deeplink);

            List<NameValuePair> params = URLEncodedUtils.parse(deeplinkUri, "UTF-8");
            setParam(params, "utm_source", utmSource);
            setParam(params, "utm_medium", utmMedium);
            setParam(params, "utm_campaign", utmCampaign);

            String queryParams = deeplinkUri.getRawQuery();
            String updatedQueryParams = URLEncodedUtils.format(params, "UTF-8");
            // Example: the raw query a=1&utm_source=old becomes
            // a=1&utm_source=email_app&utm_medium=e-mail&utm_campaign= followed by the locale.
            // That text is then swapped in for the old query in the link's string form.
            deeplink = deeplinkUri.toString().replace(queryParams, updatedQueryParams);
        } catch (Exception e) {
            // Fall back to the original link
            deeplink = originalDeeplink;
            Map<String, String> params = new HashMap<String, String>();
            params.put("deeplink", originalDeeplink);
            params.put("utmSource", utmSource);
            params.put("utmMedium", utmMedium);
            params.put("utmCampaign", utmCampaign);
            eventBus.post(eventFactory.createRequest(Analytics.shareFailedWithBadParamFromServer, params), unnamed.AnalyticsEvent.class);
        }
        return deeplink;
    }


    /**
     * Matches are gathered first and removed afterwards, because removing from the list while
     * iterating it would throw ConcurrentModificationException. Every pair with the name is
     * removed.
     */
    private void removeParam(List<NameValuePair> params, String queryParamName) {
        List<NameValuePair> paramsToRemove = new ArrayList<NameValuePair>();

        for (NameValuePair param : params) {
            if (param.getName().equals(queryParamName)) {
                paramsToRemove.add(param);
            }
        }
        params.removeAll(paramsToRemove);
    }

    /**
     * Removing before adding leaves exactly one pair per tag name, placed at the end of the list.
     */
    private void setParam(List<NameValuePair> params, String queryParamName, String utmTag) {
        String name = queryParamName;
        String value = utmTag;
        NameValuePair utmSourcePair = new BasicNameValuePair(name, value);
        removeParam(params, queryParamName);
        params.add(utmSourcePair);
    }
}
