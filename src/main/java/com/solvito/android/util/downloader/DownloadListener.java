/*
 * Pairs a stream callback with the Handler it should be run on. If handler is null, HttpDownloader
 * calls the callback directly on its download thread.
 */
package com.solvito.android.util.downloader;

import android.os.Handler;

import unnamed.StreamCallback;

/**
 * Listener for download callback.
 */
public final class DownloadListener {
    public final Handler handler;
    public final StreamCallback callback;

    public DownloadListener(Handler handler, StreamCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
