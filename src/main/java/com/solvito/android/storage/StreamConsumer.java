package com.solvito.android.storage;

import java.io.InputStream;

/**
 * Receives the data of a stream for processing; what is done with it is up
 * to the consumer.
 * 
 */
public interface StreamConsumer
{
    /**
     * The consumer becomes responsible for the stream it receives.
     */
    public void consume(final InputStream stream);
}
