/*
 * Fetches a Uri by opening a stream on the source and passing it straight to the consumer, within
 * the same call.
 */
package com.solvito.android.storage;

import android.net.Uri;

import unnamed.StreamSource;

final class DirectFetcher implements UriFetcher
{

    @Override
    public final void fetch(final Uri inputUri,
            final StreamSource source, final StreamConsumer consumer)
    {
        consumer.consume(source.openStream(inputUri));
    }

}
