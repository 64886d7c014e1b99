/*
 * Loads a Uri's data as a stream, from a cache store or by download, and hands it to a
 * StreamCallback. load uses the default fetcher. loadFromSource checks the cache and reads cached
 * data through the fetcher, passing this loader as the StreamSource; otherwise it passes the
 * request to DownloadHelper. getInstance(Context) must run once before the no-argument
 * getInstance, which throws until the shared instance exists.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.solvito.android.storage.CacheAccessError;
import com.solvito.android.storage.CacheStore;
import com.solvito.android.storage.DiskCache;
import com.solvito.android.storage.FetcherFactory;
import com.solvito.android.storage.StreamConsumer;
import com.solvito.android.storage.UriFetcher;

import java.io.InputStream;
import java.util.Map;

import org.apache.http.message.AbstractHttpMessage;

public final class CachedStreamLoader implements StreamSource {
	private static CachedStreamLoader instance = null;

	protected final CacheStore cache;

	private Map<String, String> headers = null;

	public CachedStreamLoader(CacheStore cache) {
		this.cache = cache;
	}

	public static synchronized CachedStreamLoader getInstance(Context context) {
		if (instance == null) {
			instance = new CachedStreamLoader(DiskCache.getInstance(context));
		}

		return instance;
	}

	public static synchronized CachedStreamLoader getInstance() {
		if (instance == null) {
			throw new IllegalStateException(
					"you must initialise this object with an application context. ");
		}

		return instance;
	}

	public final void load(final Uri uri, final Handler source,
			final StreamCallback callback) {
		final boolean propagateError = false;
		loadFromSource(uri, source, callback,
				FetcherFactory.createFetcher(), propagateError);
	}

	public final void loadFromSource(final Uri uri, final Handler handler,
			final StreamCallback callback, UriFetcher src, boolean propagateError) {
		// On a cache miss, DownloadHelper starts a download only when registering the listener
		// reports that none existed yet, so repeated requests for one Uri share a download.
		if (cache.exists2(uri)) {
			src.fetch(uri, this, new StreamConsumer() {
				@Override
				public final void consume(final InputStream stream) {
					// The callback runs on the handler's thread. It is called directly when there
					// is no handler or the consumer already runs on that thread, and is posted to
					// the handler otherwise.
					if (handler == null) {
						callback.onStreamLoaded(stream);
					} else {
						if (Thread.currentThread().equals(
								handler.getLooper().getThread())) {
							callback.onStreamLoaded(stream);
						} else {
							handler.post(new Runnable() {
								@Override
								public final void run() {
									callback.onStreamLoaded(stream);
								}
							});
						}
					}
				}
			});
		} else {
			DownloadHelper.download(uri, cache, handler, callback, this);
		}
	}

	@Override
	public final InputStream openStream(final Uri uri) {
		InputStream stream = null;

		try {
			// A CacheAccessError is printed and gives null, so callers receive null for an entry
			// that cannot be opened.
			stream = cache.open(uri);
		} catch (CacheAccessError e) {
			e.printStackTrace();
		}

		return stream;
	}

	public final void applyHeaders(AbstractHttpMessage httpRequest) {
		if (headers != null) {
			for (final String name : headers.keySet()) {
				httpRequest.addHeader(name, headers.get(name));
			}
		}
	}

}
