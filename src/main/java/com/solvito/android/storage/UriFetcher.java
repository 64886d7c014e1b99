package com.solvito.android.storage;

import android.net.Uri;

import unnamed.StreamSource;

/**
 * Fetches the data behind a Uri from a source and hands it to a consumer.
 */
public interface UriFetcher
{
    /**
     * Implementations decide when and on which thread consumer receives the stream.
     */
    void fetch(Uri uri, StreamSource source, StreamConsumer consumer);
}
