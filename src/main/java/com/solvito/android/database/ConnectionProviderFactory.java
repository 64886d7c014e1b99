/*
 * Creates a shared-connection provider for a file at a location, always with the same fixed open
 * flags.
 */
package com.solvito.android.database;

public final class ConnectionProviderFactory
{
	public final ConnectionProvider createConnectionProvider(DatabaseLocation location, String fileName){
		// SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE | SQLITE_OPEN_SHAREDCACHE
		return new SharedConnectionProvider(131078, location, fileName);
	}
}
