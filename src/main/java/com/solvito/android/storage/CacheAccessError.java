/*
 * Checked exception for failed cache access, wrapping the underlying cause with an optional
 * message.
 */
package com.solvito.android.storage;

/**
 * A cache access exception.
 * 
 */
public class CacheAccessError extends Exception
{
	private static final long serialVersionUID = 5460580555759221213L;

	public CacheAccessError(String alt, Throwable th)
	{
		super(alt, th);
	}

	public CacheAccessError(Throwable th)
	{
		super(th);
	}

}
