package com.solvito.android.database;

/**
 * Resolves database file paths and checks free space against a threshold.
 */
public abstract class DatabaseLocation
{
	/** Whether the database in use is the one in the internal data location. */
	public static boolean isInternal = false;

	public abstract String resolvePath(String fileName);
	public abstract boolean isExpired(long freeSpaceThreshold);
}
