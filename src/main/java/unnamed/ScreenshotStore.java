/*
 * Keeps two screenshots per window in a CacheStore, under URIs drawn from a UriProvider. Saving
 * returns metadata holding both URI strings and the deviceInfo.count() value at save time. Loading
 * picks one of the two by checking that metadata's getOrientation() and the current count()
 * against 2. Cache errors are caught, so a failed load yields a null stream.
 */
package unnamed;

import android.net.Uri;

import com.solvito.android.storage.CacheAccessError;
import com.solvito.android.storage.CacheStore;
import com.solvito.util.Logs;

import java.io.InputStream;

import net.brasaro.android.api.Countable;
import net.brasaro.android.api.multiwindow.json.MultiWindowScreenshotMetadata;

/**
 * Stores and retrieves the primary and secondary screenshots that make up an
 * stack index
 */

public class ScreenshotStore {

    private final CacheStore screenshotCache;
    private final Countable deviceInfo;
    private final UriProvider uriGenerator;

    public ScreenshotStore(final CacheStore screenshotCache, final Countable deviceInfo, UriProvider uriGenerator) {
        this.screenshotCache = screenshotCache;
        this.deviceInfo = deviceInfo;
        this.uriGenerator = uriGenerator;
    }

    public final MultiWindowScreenshotMetadata saveScreenshots(final InputStream primary,
        final InputStream secondary) {
        final Uri primaryUri = uriGenerator.getUri();
        final Uri secondaryUri = uriGenerator.getUri();

        try {
            screenshotCache.write(primaryUri, primary);
            screenshotCache.write(secondaryUri, secondary);
        } catch (CacheAccessError cacheAccessError) {
            String tag = logTag;
        }

        return new MultiWindowScreenshotMetadata(primaryUri.toString(), secondaryUri.toString(),
            deviceInfo.count());
    }

    public final InputStream loadScreenshot(final MultiWindowScreenshotMetadata metadata) {

        final String targetUri;

        // Example: a current count of 2 with a stored orientation of 2 loads the primary image,
        // and with any other orientation the secondary. For any other count the choice is
        // reversed: count 1 with orientation 2 loads the secondary.
        if (deviceInfo.count() == 2) {
            if (metadata.getOrientation() == 2) {
                targetUri = metadata.getPrimary();
            } else {
                targetUri = metadata.getSecondary();
            }
        } else {
            if (metadata.getOrientation() == 2) {
                targetUri = metadata.getSecondary();
            } else {
                targetUri = metadata.getPrimary();
            }
        }

        InputStream inputStream = null;
        try {
            // When opening fails, inputStream stays null, and that null is what the caller
            // receives.
            inputStream = screenshotCache.open(uriGenerator.getUri(targetUri));
        } catch (CacheAccessError cacheAccessError) {
            String tag = logTag;
            StringBuilder builder = new StringBuilder("Failed to load screenshot from cache: ").append(metadata);
        }

        return inputStream;
    }

    /**
     * Both deletes run with no error handling here. The manager passes metadata from the
     * repository, which gives EMPTY rather than null for a slot without screenshots.
     */
    public final void deleteScreenshots(final MultiWindowScreenshotMetadata metadata) {
        screenshotCache.delete(uriGenerator.getUri(metadata.getPrimary()));
        screenshotCache.delete(uriGenerator.getUri(metadata.getSecondary()));

    }

    private final static String logTag = Logs.buildTag("skyscanner", ScreenshotStore.class);
}
