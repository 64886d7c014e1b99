package net.brasaro.android.api;

import com.solvito.android.database.ConnectionProvider;
import com.solvito.android.kksqlite.DatabaseConnection;
import com.solvito.util.Logs;

import unnamed.DatabaseBootstrap;

public class PlaceDatabaseHelper
{
    private static final String logTag = Logs.buildTag("skyscanner", PlaceDatabaseHelper.class);
    private static final Object lock = new Object();

    public static String getLocale()
    {
    	return normalizeLocale(AppConfig.getLocaleCode());
    }

    /**
     * Throws on a null locale. For example "zh-CN" becomes "zh_Hans" and "en-TW" becomes
     * "en_Hant".
     */
    public static String normalizeLocale(String locale) {
        // Use underscores as separators
        locale = locale.replaceAll("-", "_"); 
        
        // Special cases for traditional and simplified Chinese
        // Special case for Indonesian
        if (locale.equals("zh_hans")) {
        	locale = "zh_Hans";
        } else if (locale.equals("zh_hant")) {
        	locale = "zh_Hant";
        } else if (locale.endsWith("CN")) {
        	locale = locale.substring(0, locale.length() - "CN".length()) + "Hans";
        } else if (locale.endsWith("TW")) {
        	locale = locale.substring(0, locale.length() - "TW".length()) + "Hant";
        } else if (locale.equals("in")) {
        	// Legacy "in" code is mapped to "id"
        	locale = "id";
        }
        
        return locale;
    }

    /**
     * Creates place table for the given language if necessary, once the database is ready
     * 
     * @return  true if the table now exists
     */
    public static boolean ensurePlaceTables(String language)
    {
        boolean result = false;
        // Returns false without trying anything while the database is not yet ready.
        if (DatabaseBootstrap.getInstance().getDatabase().isInstalled())
        {
	        // The lock keeps two threads from checking for and building the same table at the same
	        // time.
	        synchronized (lock)
	        {
                String locale = normalizeLocale(language);
                
	            if (PlaceDatabaseHelper.hasPlaceTables(locale) || PlaceDatabaseHelper.createPlaceTables(locale))
	            {
	                result = true;
	            }
	        }
        }
        return result;
    }

    // Builds the localized Place_$(lang) table and its name index
    private static boolean createPlaceTables(String lang) {
        boolean result = true;
        DatabaseConnection connection = null;
        // The language goes into the SQL unescaped, so it must be a normalized locale code.
        String localizedPlaceTableSql = String.format("CREATE TABLE IF NOT EXISTS Place_%s (oid BIGINT PRIMARY KEY, name VARCHAR);", lang);

        /* Note:
         * This query unifies names from two data sources:
         * 1. Names for all IDs available for a given locale in the Place_#_names table
         * 2. Names from the Place_en table for places that have no entry in Place_#_names
         * A place oid that exists neither in Place_#_names nor in Place_en gets no row.
         */
        String localizedPlaceTableDataSql = String.format("INSERT INTO Place_%s (oid,name) " +
                "SELECT Place.oid ,Place_%s_names.name " +
                "FROM Place " +
                "INNER JOIN Place_%s_names ON Place.oid=Place_%s_names.oid " +
                "UNION " +
                "SELECT Place.oid, Place_en.name " +
                "FROM Place " +
                "INNER JOIN Place_en ON Place.oid=Place_en.oid " +
                "WHERE Place.oid NOT IN (SELECT oid FROM Place_%s_names);", lang, lang, lang, lang, lang);

        String createIndexSql = String.format("CREATE INDEX IF NOT EXISTS Place_%s_name_index ON Place_%s (name);", lang, lang);

        ConnectionProvider connectionProvider = DatabaseBootstrap.getInstance().getDatabaseHelper();
        try
        {
	        connection = connectionProvider.getConnection();
	        connection.beginTransaction();
	        connection.executeUpdate(localizedPlaceTableSql);
	        // Clearing first makes a rebuild of an existing table replace its rows instead of
	        // adding duplicates.
	        connection.executeUpdate(String.format("DELETE FROM Place_%s;", lang));
	        connection.executeUpdate(localizedPlaceTableDataSql);
	        connection.executeUpdate(createIndexSql);
        }
        catch (Exception ex)
        {
            result = false;
        }
        finally
        {
            // The transaction is committed even after a failed step, so statements that succeeded
            // stay; the method still returns false.
            if (connection != null)
            {
                try
                {
                    connection.commitTransaction();
                }
                catch (Exception ex)
                {
                    // A failed commit does not change the result
                }
            }
        }

        return result;
    }

    /**
     * Checks for the existence of necessary place tables
     * @param language  the locale code
     * @return          true if the tables exist in the database for the specified locale
     */
    private static boolean hasPlaceTables(String language)
    {
        ConnectionProvider connectionProvider = DatabaseBootstrap.getInstance().getDatabaseHelper();

        DatabaseConnection connection = null;
        boolean result = false;
        String localizedPlaceTableName = "Place_" + language;
        try
        {
            connection = connectionProvider.getConnection();
            // Checks only the Place_<language> table, not the names table or the index.
            result = connection.tableExists(localizedPlaceTableName);
        }
        catch (Exception ex)
        {
        	// Treated as missing tables
        }
        finally
        {
            if (connection != null) 
            {
                try
                {
                    connection.close();
                }
                catch (Exception ex)
                {
                    // A failed close does not change the result
                }
            }
        }
        return result;
    }
}
