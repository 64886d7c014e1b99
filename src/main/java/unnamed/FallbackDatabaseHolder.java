/*
 * Holder used when no database location could be installed: it keeps the two plist configs so they
 * remain readable, but supplies an empty installer and no connection provider.
 */
package unnamed;

import com.solvito.android.database.ConnectionProvider;
import com.solvito.android.database.DatabaseInstaller2;

final class FallbackDatabaseHolder implements DatabaseHolder
{
    FallbackDatabaseHolder(PlistReader databaseConfig, PlistReader joinsConfig)
    {
        this.databaseConfig = databaseConfig;
        this.joinsConfig = joinsConfig;
    }
    
    @Override
    public DatabaseInstaller2 getDatabase()
    {
        return new EmptyDatabaseInstaller();
    }

    @Override
    public PlistReader getDbConfig()
    {
        return databaseConfig;
    }

    @Override
    public PlistReader getJoinsConfig()
    {
        return joinsConfig;
    }

    @Override
    public ConnectionProvider getDatabaseHelper()
    {
        // Callers must check for null before using the connection provider.
        return null;
    }

    private final PlistReader databaseConfig;
    private final PlistReader joinsConfig;
}
