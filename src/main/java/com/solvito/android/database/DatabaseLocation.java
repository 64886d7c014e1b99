package com.solvito.android.database;

/**
 * Resolves database file paths and checks free space against a threshold.
 */
public interface DatabaseLocation
{
	String resolvePath(String fileName);
	boolean isExpired(long freeSpaceThreshold);
}
