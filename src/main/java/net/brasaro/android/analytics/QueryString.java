/*
 * Builds a URL query string from a parameter map, in the map's iteration order.
 */
package net.brasaro.android.analytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Name=value pairs joined with "&", names and values URL-encoded.
 */
public final class QueryString {

    private final Map<String, String> params;

    public QueryString(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The separator goes only between pairs, so {a=1, b=x y} gives "a=1&b=x+y" and an
                // empty map gives an empty string.
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform supports, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
