package unnamed;

import android.net.Uri;

import java.util.Set;
import java.util.TreeSet;

/**
 * Names the query parameters that tell cached entries of the same path apart.
 */
public final class CacheKeyParameters {
	private static final CacheKeyParameters instance = new CacheKeyParameters();

	public static CacheKeyParameters getInstance() {
		return instance;
	}

	/**
	 * Every query parameter of the Uri, sorted by name so the same query gives the same key.
	 */
	public final Set<String> getKeyParameters(Uri uri) {
		// A new set on every call, so callers may change it. A Uri with no query gives an empty
		// set.
		return new TreeSet<String>(uri.getQueryParameterNames());
	}
}
