package com.solvito.android.storage;

import android.net.Uri;

import java.io.InputStream;

/**
 * 
 * @description A cache is a mechanism by which bytes can be written into and
 *              read from using a Uri as a key.
 * 
 */
public interface CacheStore
{
	/**
	 * Returns true when no entry remains for uri.
	 */
	public boolean delete(final Uri uri);

    /**
     * Reports only whether a backing entry exists, not whether it is non-empty.
     */
    public boolean exists2(final Uri uri);
    
	public InputStream open(final Uri uri) throws CacheAccessError;

	public boolean write(final Uri uri, final InputStream inputStream)
			throws CacheAccessError;
}
