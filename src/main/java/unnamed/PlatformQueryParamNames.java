/*
 * Returns the platform's parsed query parameter names for a Uri, or null for null.
 */
package unnamed;

import android.net.Uri;

import java.util.Set;

final class PlatformQueryParamNames implements QueryParamNameProvider {

    @Override
    public final Set<String> queryParamNames(Uri uri) {
        return uri == null ? null : uri.getQueryParameterNames();
    }
}
