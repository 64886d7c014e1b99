package com.solvito.android.storage;

/**
 * A factory class to create instances of {@link UriFetcher}
 */
public final class FetcherFactory
{

    /**
     * Always returns a new DirectFetcher.
     */
    public static UriFetcher createFetcher()
    {
        return new DirectFetcher();
    }
}
