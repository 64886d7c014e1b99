/*
 * Opens an InputStream for a Uri; CachedStreamLoader reads it from its cache.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;

public interface StreamSource {
	InputStream openStream(Uri uri);
}
