/*
 * Builds small services as anonymous classes: a string store that keeps large strings in
 * MultiWindowStorage and hands back a URI string as their key, a source of random screenshot URIs,
 * and a Countable that gives 2 on tablets and 1 otherwise.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.solvito.android.storage.CacheAccessError;
import com.solvito.util.Logs;
import com.solvito.util.StreamUtils;

import net.brasaro.android.api.Countable;
import net.brasaro.android.ui.multiwindow.MultiWindowStorage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class ServiceFactory {
    private static final String LOG_TAG = Logs.buildTag("skyscanner", ServiceFactory.class);

    public static PreferenceStore createStringCache() {
        return new PreferenceStore() {
            // Despite its name, getString stores str instead of reading it: its UTF-8 bytes are
            // written under a new random URI with scheme foo and path segments bigstring and a
            // UUID, and that URI string is returned.
            @Override
            public String getString(String str) {
                //noinspection HardCodedStringLiteral
                Uri uri = new Uri.Builder().scheme("foo").appendPath("bigstring")
                        .appendPath(UUID.randomUUID().toString()).build();

                try {
                    MultiWindowStorage.getInstance().write(uri, new ByteArrayInputStream(str.getBytes("UTF-8")));
                } catch (CacheAccessError e) {
                    // the uri is returned even if storing failed
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this branch is not expected to
                    // run.
                    assert false : "Invalid encoding";
                }
                return uri.toString();
            }

            @Override
            public String getStringOrDefault(String uriName) {
                // Reads back what getString stored under this URI string; a CacheAccessError or
                // IOException leaves the result as the empty string.
                Uri uri = Uri.parse(uriName);
                String result = "";
                try {
                    InputStream stream = MultiWindowStorage.getInstance().open(uri);
                    result = StreamUtils.readStringSized(stream);
                } catch (CacheAccessError e) {
                    // an empty string is returned
                } catch (IOException e) {
                    // an empty string is returned
                }
                return result;
            }

            @Override
            public void remove(String uriName) {
                Uri uri = Uri.parse(uriName);
                // Removes the entry that getString stored under this URI string.
                MultiWindowStorage.getInstance().delete(uri);
            }
        };
    }

    public static UriProvider createScreenshotUris() {
        return new UriProvider() {
            @Override
            public Uri getUri() {
                // Each call draws a new random UUID, so URIs from separate calls are unique in
                // practice.
                return new Uri.Builder().scheme("foo").appendPath("screenshot").appendPath(UUID.randomUUID().toString()).build();
            }

            @Override
            public Uri getUri(String uriString) {
                return Uri.parse(uriString);
            }
        };
    }

    public static Countable createConnectionType(final Context context) {
        return new Countable() {
            @Override
            public int count() {
                boolean isTablet = AdEligibility.isTablet(context);
                return isTablet ? 2 : 1;
            }
        };
    }
}
