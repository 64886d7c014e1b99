/*
 * Sets up the app's database at startup: reads two plist configs from assets, then tries candidate
 * storage locations until one installs or already holds the database. The winning installer, its
 * connection provider and both configs are wrapped in a SearchComponents held in a static field;
 * if every location fails, a FallbackDatabaseHolder with only the configs is stored instead.
 * getInstance returns null until initialize has run.
 */
package unnamed;

import android.content.Context;

import com.solvito.android.database.AssetConfigLoader;
import com.solvito.android.database.ConnectionProvider;
import com.solvito.android.database.ConnectionProviderFactory;
import com.solvito.android.database.DatabaseInstaller2;
import com.solvito.android.database.DatabaseInstallerFactory;
import com.solvito.android.database.DatabaseLocation;
import com.solvito.android.database.DatabaseLocationFactory;
import com.solvito.android.database.DatabaseSource;
import com.solvito.android.database.DatabaseSourceFactory;
import com.solvito.android.database.InstallResult;
import com.solvito.util.Logs;

import java.io.IOException;
import java.util.Stack;

public class DatabaseBootstrap
{
	/**
	 * Set true only when a location's install result counts as usable.
	 */
	public static boolean initialized = false;
    private static DatabaseHolder instance = null;
    
    public static DatabaseHolder getInstance()
    {
        return instance;
    }
    
    public static void initialize(final Context context, final Stack<DatabaseLocation> locationStack)
    {
        DatabaseInstaller2 installer;
        PlistReader databaseConfig;
        PlistReader joinsConfig;
        ConnectionProvider connectionProvider;
        DatabaseLocation location;
        DatabaseSource source;

        databaseConfig = readPlist(context, "db_conf.plist");
        joinsConfig = readPlist(context, "joins.plist");
        final String databaseName;
        final long spaceRequiredForDb;
        databaseName = databaseConfig.getString("configuration.database_file");
        spaceRequiredForDb = databaseConfig.getInteger("configuration.space_required_for_db").intValue();
        // Locations are tried in pop order, last pushed first; the loop stops once an instance
        // exists, so a holder set by an earlier call is kept and the stack is left untouched.
        do
        {
            if(instance != null || locationStack.empty())
                break;
            location = (DatabaseLocation)locationStack.pop();
            connectionProvider = (new ConnectionProviderFactory()).createConnectionProvider(location, databaseName);
            source = (new DatabaseSourceFactory()).createSource(context, databaseName, spaceRequiredForDb);
            installer = (new DatabaseInstallerFactory()).createInstaller(location, source, connectionProvider, databaseConfig);
            final InstallResult.Status status = ((installer).getInstallResult()).status;
            // An already-installed database counts as usable, as do a fresh install and an update
            // from the bundled copy.
            if(status == InstallResult.Status.SUCCESS
                    || status == InstallResult.Status.SUCCESS_UPDATED_FROM_BUNDLE
                    || status == InstallResult.Status.FAILURE_ALREADY_INSTALLED)
            {
                instance = new SearchComponents(installer, connectionProvider, databaseConfig, joinsConfig);
                initialized = true;
                // Records whether the chosen location resolves the database file to the same path
                // as the internal location does.
                DatabaseLocation.isInternal = location.resolvePath(databaseName).equals((new DatabaseLocationFactory()).createInternalLocation(context).resolvePath(databaseName));
            }
        } while(true);
        instance = instance != null ? instance : new FallbackDatabaseHolder(databaseConfig, joinsConfig);
    }
    
    /**
     * Returns null when the asset can't be opened.
     */
    private static PlistReader readPlist(final Context context, final String fileName)
    {
        PlistReader plist;
        plist = null;
        try
        {
            plist = AssetConfigLoader.openAssetConfig(context, fileName);
        }
        catch(IOException e) {
            Logs.buildTag("skyscanner", DatabaseBootstrap.class);
        }
        return plist;
    }
}
