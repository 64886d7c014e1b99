package unnamed;

import android.net.Uri;

import java.util.Set;
import java.util.TreeSet;

/**
 * Names the query parameters that tell cache entries apart.
 */
public final class CacheKeyParameters {
    private static final CacheKeyParameters instance = new CacheKeyParameters();

    public static CacheKeyParameters getInstance() {
        return instance;
    }

    /**
     * Every query parameter of the uri, sorted by name so the same uri always gives the same key.
     */
    public Set<String> getKeyParameters(Uri uri) {
        return new TreeSet<String>(uri.getQueryParameterNames());
    }
}
