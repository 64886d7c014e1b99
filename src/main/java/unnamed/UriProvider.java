/*
 * Provides a URI, either plain or for a given campaign type.
 */
package unnamed;

import android.net.Uri;

public interface UriProvider {
	Uri getUri(String campaignType);

	Uri getUri();
}
