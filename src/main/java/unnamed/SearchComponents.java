/*
 * Immutable holder that returns the database, the connection provider and the two plist readers it
 * was built with.
 */
package unnamed;

import com.solvito.android.database.ConnectionProvider;
import com.solvito.android.database.DatabaseInstaller2;

final class SearchComponents implements DatabaseHolder {
	private final DatabaseInstaller2 database;
	private final ConnectionProvider databaseHelper;
	private final PlistReader preferences;
	private final PlistReader settings;

	public SearchComponents(DatabaseInstaller2 database, ConnectionProvider databaseHelper, PlistReader preferences, PlistReader settings) {
		this.database = database;
		this.databaseHelper = databaseHelper;
		this.preferences = preferences;
		this.settings = settings;
	}

	@Override
	public final DatabaseInstaller2 getDatabase() {
		return database;
	}

	@Override
	public final ConnectionProvider getDatabaseHelper() {
		return databaseHelper;
	}

	@Override
	public final PlistReader getDbConfig() {
		// getDbConfig returns the reader passed as preferences, and getJoinsConfig the one passed
		// as settings. Constructor argument order therefore decides which config each caller gets.
		return preferences;
	}

	@Override
	public final PlistReader getJoinsConfig() {
		return settings;
	}
}
