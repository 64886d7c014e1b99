package unnamed;

import android.net.Uri;
import android.os.Handler;

import com.solvito.android.util.downloader.DownloadListener;
import com.solvito.android.util.downloader.Downloader;
import com.solvito.android.util.downloader.DownloaderFactory;

/**
 * Shares one downloader so concurrent requests for the same Uri start only one download.
 */
public final class DownloadHelper {

	private static final Downloader downloader = DownloaderFactory
			.createDownloader();

	/**
	 * Registers a listener for the provided Uri and, when the registration
	 * reports that none existed yet, starts downloading the data to the
	 * provided cache. <br>
	 * <br>
	 * The parameter <code>source</code> indicates where to call callback.
	 */
	public static void download(Uri uri,
			final com.solvito.android.storage.CacheStore cache,
			Handler source, StreamCallback callback, CachedStreamLoader loader) {

		// True only for the first listener on this Uri; later callers just join the pending
		// download.
		boolean noListenerExists = downloader.registerListener(uri,
				new DownloadListener(source, callback));

		if (noListenerExists) {
			downloader.startDownload(uri, cache, loader);
		}
	}

	/**
	 * Despite the name, this removes the callback's registration.
	 */
	public static void registerCallback(Uri uri, StreamCallback callback) {
		downloader.unregisterListener(uri, callback);
	}
}
