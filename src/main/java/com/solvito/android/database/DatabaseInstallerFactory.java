/*
 * Wraps construction of a DatabaseInstaller, passing the target location, bundled source,
 * connection provider and plist config through unchanged.
 */
package com.solvito.android.database;

import unnamed.PlistReader;

public final class DatabaseInstallerFactory
{
	public final DatabaseInstaller2 createInstaller(DatabaseLocation outputLocation, DatabaseSource databaseSource, ConnectionProvider connectionProvider, PlistReader config){
		return new DatabaseInstaller(outputLocation, databaseSource, connectionProvider, config);
	}
}
