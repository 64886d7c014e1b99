/*
 * Provides one process-wide disk cache whose files live in the app-private "multiWindow"
 * directory. init must run before getInstance, which returns null until then.
 */
package net.brasaro.android.ui.multiwindow;

import android.app.Activity;
import android.content.Context;

import com.solvito.android.storage.CacheStore;
import com.solvito.android.storage.DiskCache;

import java.io.File;

public class MultiWindowStorage extends DiskCache {

    private static CacheStore instance = null;

    public static void init(Context context){
        assert (! (context instanceof Activity)); // the application context should be passed, as it is kept in a static member
        instance = new MultiWindowStorage(context);
    }

    public static CacheStore getInstance() {
        return instance;
    }

    private MultiWindowStorage(Context context) {
        super(context);
    }

    @Override
    protected final File getBaseDirectory() {
        // getDir creates the directory when it does not exist, and MODE_PRIVATE limits access to
        // this app.
        return context.getDir("multiWindow", Context.MODE_PRIVATE);
    }
}
