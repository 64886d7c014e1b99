package unnamed;

import android.content.Context;

import com.solvito.android.storage.DiskCache;

/**
 * A disk cache of its own for one loader, under the same folders as the shared one.
 */
public final class CacheFactory extends DiskCache {

	public CacheFactory(Context context) {
		// Adds nothing to DiskCache; it only gives this loader a separate type.
		super(context);
	}
}
