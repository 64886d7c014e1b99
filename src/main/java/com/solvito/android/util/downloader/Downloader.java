package com.solvito.android.util.downloader;

import android.net.Uri;

import com.solvito.android.storage.CacheStore;

import unnamed.CachedStreamLoader;
import unnamed.StreamCallback;

/**
 * Main interface for downloading streams.
 */
public interface Downloader {

    /**
     * Start a download of the given URL, calling the callback when successful or
     * failed that download.
     *
     * @param url    The download URL
     * @param backingStore The backing store that the downloaded stream is to be written to.
     * @param loader The stream loader
     */
    void startDownload(Uri url, CacheStore backingStore, CachedStreamLoader loader);

    /**
     * Register a callback to be notified when a download attempt completes.
     *
     * @param url      The download URL
     * @param callback The listener to add.
     * @return true if a download should be initiated, otherwise false.
     */
    boolean registerListener(Uri url, DownloadListener callback);

    /**
     * Unregister a callback notified when a download attempt completes.
     *
     * @param url      The download URL
     * @param callback The listener to remove.
     * @return true if a download was cancelled, otherwise false.
     */
    boolean unregisterListener(Uri url, StreamCallback callback);
}
