/*
 * Gives a Uri's query parameter names, or null when the Uri or its query is null.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects decoded parameter names by splitting the raw query on "&", so a query
 * like "a=1&b=2" gives the names "a" and "b".
 */
final class ManualQueryParamNames implements QueryParamNameProvider {

    @Override
    public final Set<String> queryParamNames(Uri uri) {
        Set<String> paramNames = null;

        if (uri != null) {
            String encodedQ = uri.getQuery();
            if (encodedQ != null) {
                // An empty query yields one empty part, and so a set holding the empty name.
                String[] params = encodedQ.split("&");
                if (params != null) {
                    paramNames = new HashSet<String>();

                    for (String param : params) {
                        // Only the text before the first "=" is the name, and a part without "="
                        // is a name by itself. So "x%20y=1&flag&x%20y=2" gives "x y" and "flag",
                        // with the duplicate collapsing in the set.
                        String[] nameValuePair = param.split("=");
                        try {
                            paramNames.add(URLDecoder.decode(nameValuePair[0], "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        return paramNames;
    }
}
