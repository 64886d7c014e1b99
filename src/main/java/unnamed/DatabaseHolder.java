/*
 * Bundle of database pieces: installer, connection provider, and the database and joins plist
 * configs.
 */
package unnamed;

import com.solvito.android.database.ConnectionProvider;
import com.solvito.android.database.DatabaseInstaller2;

public interface DatabaseHolder
{
	DatabaseInstaller2 getDatabase();
    PlistReader getDbConfig();
	PlistReader getJoinsConfig();
	ConnectionProvider getDatabaseHelper();
}
