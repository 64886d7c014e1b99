package com.solvito.android.util.downloader;

import java.util.List;

import unnamed.StreamCallback;

/**
 * Internal interface for registering callbacks interested in downloads returned
 * by the downloader.
 */
public interface IRegisterCallbacks {

    /**
     * Outcome of a registry call; DOWNLOAD_REQUIRED means the caller is the first listener for the
     * URL and must start the download itself.
     */
    enum Status {
        DOWNLOAD_REQUIRED,
        CALLBACK_REMOVED_LISTENERS_STILL_REMAIN,
        CALLBACK_REMOVED_NO_MORE_LISTENERS,
        CALLBACK_REMOVE_REQUEST_IGNORED_LISTENER_NOT_PRESENT,
        CALLBACK_REGISTERED
    }


    /**
     * Register a callback for this URL
     *
     * @param url      The download URL
     * @param callback The listener to call
     */
    Status register(String url, DownloadListener callback);

    /**
     * Unregister a callback for this URL.
     *
     * @param url      The download URL
     * @param callback The listener to remove
     */
    Status unregister(String url, StreamCallback callback);

    /**
     * Take the list of registered callbacks for a given URL.
     *
     * @param url The download URL
     * @return The callbacks to notify now that we have something.
     */
    List<DownloadListener> takeListeners(String url);
}
