package unnamed;

import android.content.Context;

import com.solvito.android.storage.DiskCache;

/**
 * A disk cache in the default place (external storage when mounted, else the app cache folder).
 */
public final class CacheFactory extends DiskCache {

    public CacheFactory(Context context) {
        super(context);
    }
}
