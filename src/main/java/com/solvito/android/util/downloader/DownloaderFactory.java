/*
 * Each call builds a new downloader with its own listener registry and thread pool.
 */
package com.solvito.android.util.downloader;

/**
 * Factory to produce downloaders
 */
public final class DownloaderFactory {

    public static Downloader createDownloader() {
        return new HttpDownloader(new ListenerRegistry());
    }

}
