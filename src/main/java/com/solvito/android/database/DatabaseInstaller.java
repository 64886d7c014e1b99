/*
 * Decides whether a bundled SQLite database file must be copied into place, and does the copy.
 * getInstallResult is the entry point. If a file exists at the resolved path, it compares the
 * newest lastUpdated values in configured tables with configuration.database_lastUpdated from the
 * plist config; it keeps a current file, or deletes a stale one and calls itself again to
 * reinstall. If no file exists, it copies the source's raw or gzip stream. hasUpdatedTables and
 * queryLastUpdated run the MAX queries over a provider connection, and copyStream writes the file
 * and removes it if writing fails.
 */
package com.solvito.android.database;

import com.solvito.android.kksqlite.DatabaseConnection;
import com.solvito.android.kksqlite.QueryResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import unnamed.PlistReader;

class DatabaseInstaller implements DatabaseInstaller2 {

    private static final String TAG = com.solvito.util.Logs.buildTag("sqlitedatabase", DatabaseInstaller.class);

    private final DatabaseSource source;
    /**
     * Plist settings read by dotted key paths such as tables.<name>.options.checkLastUpdated.
     */
    private final PlistReader config;
    private final DatabaseLocation pathResolver;
    private final ConnectionProvider connectionSource;

    DatabaseInstaller(DatabaseLocation pathResolver,
                      DatabaseSource source,
                      ConnectionProvider connectionSource,
                      PlistReader config) {
        this.source = source;
        this.config = config;
        this.pathResolver = pathResolver;
        this.connectionSource = connectionSource;
    }

    @Override
    public final boolean isInstalled() {
        // Only presence counts: a file of any size at the resolved asset path makes this true.
        File file = new File(pathResolver.resolvePath(source.getAssetName()));
        return file.exists();
    }

    @Override
    public final InstallResult getInstallResult() {

    	InstallResult installResult =
                new InstallResult(InstallResult.Status.FAILURE_OTHER);

        // if the database exists
        if (isInstalled()) {
            // Exception here resolves to this package's class of that name, thrown by the table
            // checks, not java.lang.Exception, so runtime exceptions reach the caller.
            try {
            	boolean isUpToDate = false;
            	
                // For key Listing the options are read under tables.Listing.options., for example
                // tables.Listing.options.checkVirtualLastUpdated.
                for(String key: config.getDictionary("tables").keySet()) {
                	String root = "tables." + key + ".options.";
                	
            		Boolean shouldCheckVirtualLastUpdated = config.getBoolean(root + "checkVirtualLastUpdated");
                    // A missing option comes back as null and is treated like false.
                    if (shouldCheckVirtualLastUpdated != null && shouldCheckVirtualLastUpdated.equals(Boolean.TRUE)) {
                    	String ending = config.getString(root + "virtualLastUpdatedEnding");
                    	String field = config.getString(root + "virtualLastUpdatedField");
                    	
                    	List<String> tables = new ArrayList<String>();
                    	tables.add(key);
                    	
                		// One table whose virtual tables are current keeps the whole database, so
                		// the loop stops at the first such table; with a single table and an
                		// ending, the name query matches tables that start with the key and end
                		// with the ending.
                		if(hasUpdatedTables(tables, ending, field)){
                			isUpToDate = true;
                			break;
                		}
                    }
                }
                
                // Fallback check over every table flagged checkLastUpdated, using the default
                // field name. When no table is flagged, the list is empty, isUpToDate stays false
                // and the database is reinstalled.
                if (!isUpToDate) {
                    List<String> tables = getTablesToCheck();
                    if(tables.size() > 0 && hasUpdatedTables(tables, null, null)) {
                        isUpToDate = true;
                    }
                }
                
                if(isUpToDate)
                {
                	installResult = new InstallResult(InstallResult.Status.FAILURE_ALREADY_INSTALLED);
                }
                else //delete database file and re-install using new database
                {
                	deleteDatabaseFile();
                	// With the file deleted, the recursive call takes the not-installed path below
                	// and either copies from the source or returns FAILURE_NO_SPACE.
                	installResult = getInstallResult();
                	// A reinstall that left a database file is reported as updated; otherwise the
                	// recursive result stands.
                	if (isInstalled()) {
                		installResult = new InstallResult(InstallResult.Status.SUCCESS_UPDATED_FROM_BUNDLE);
                	}
                }
            } catch (Exception e) {
                // result stays FAILURE_OTHER
            }  catch (IOException e) {
                // result stays FAILURE_OTHER
            }
        } else if(!pathResolver.isExpired(source.getVersion())) {
        	// No copy is attempted while the resolver reports the source version as not expired.
        	installResult = new InstallResult(InstallResult.Status.FAILURE_NO_SPACE);
        } else { //database does not exist, so install database for current version, including database file

            // The raw stream is preferred; only when it is null is the gzip stream opened and
            // decompressed on the fly during the copy.
            InputStream rawStream = source.openRawStream();

            try {
                if (rawStream != null) {
                    copyStream(rawStream);
                } else {
                    InputStream gzipStream = source.openGzipStream();
                    copyStream(new GZIPInputStream(new BufferedInputStream(gzipStream)));
                }

                // Reached only when copyStream returns normally; any IOException from it jumps to
                // the catch.
                installResult = new InstallResult(InstallResult.Status.SUCCESS);
            } catch (IOException e) {
                installResult = new InstallResult(InstallResult.Status.FAILURE_OTHER);
            }
        }
        return installResult;
    }
    
    /**
     * The return value of delete is not checked, so a file that cannot be removed stays in place.
     */
    private void deleteDatabaseFile(){
        String localPath = pathResolver.resolvePath(source.getAssetName());

        File toFile = new File(localPath);
        if(toFile.exists())        	
        	toFile.delete();
    }

    private void copyStream(InputStream in) throws IOException {
        OutputStream out = null;
        String toFileName = pathResolver.resolvePath(source.getAssetName());

        try {
            File toFile = new File(toFileName);
            
            // Missing parent directories are created first, otherwise FileOutputStream would fail
            // with FileNotFoundException.
            if (!toFile.getParentFile().exists()) {
                toFile.getParentFile().mkdirs();
            }

            out = new FileOutputStream(toFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, and the loop also stops on a 0-byte read; data
            // goes out in chunks of at most 1024 bytes.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // remove the partly written file before reporting the failure
            deleteDatabaseFile();
            
            // Rethrown after cleanup so getInstallResult reports FAILURE_OTHER.
            throw e;
        } finally {
            // Both streams are closed here whatever happened, and close errors are dropped, so
            // callers must not close the input themselves.
            if (null != out) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // Forget it
                }
            }
            try {
                in.close();
            } catch (IOException e) {
                // Forget it
            }
        }
    }

    /**
     * Returns the largest value of the field across the selected tables: 0 when no table is
     * selected or all maxima are at most 0, and -1 as soon as one MAX query fails. A null list
     * means all tables, a one-element list is matched by name, and a longer list is used as given.
     */
    private long queryLastUpdated(DatabaseConnection connection,
    							  List<String> tables,
    							  String virtualLastUpdatedEnding,
								  String virtualLastUpdatedField) throws Exception {
    	
    	long lastUpdated = 0;
    	boolean databaseChanged = false;
    	// An empty list is neither null nor single, so it counts as multiple: no name query runs,
    	// the loop has nothing to do and 0 comes back.
    	boolean singleTable = tables != null && (tables.size() == 1);
    	boolean multipleTables = tables != null && !singleTable;
    	
		if (multipleTables && virtualLastUpdatedEnding != null) {
			throw new Exception("Multiple particular tables with particular endings currently not supported. Add code if required");
		}
		
		String qString = "SELECT name FROM sqlite_master WHERE type='table'";
		if (tables == null) {
			if (virtualLastUpdatedEnding != null)
				qString += " AND name LIKE '%%"+virtualLastUpdatedEnding+"'";
		} else {
			if (singleTable) {
				if (virtualLastUpdatedEnding == null) {
					// A pattern without wildcards matches the table name itself, ignoring ASCII
					// case as SQLite LIKE does.
					qString += " AND name LIKE '"+tables.get(0)+"'";
				} else {
					// Key Listing with ending Virtual gives LIKE 'Listing%%Virtual', matching
					// names that start with Listing and end with Virtual.
					qString += " AND name LIKE '"+tables.get(0)+"%%"+virtualLastUpdatedEnding+"'";
				}
			} else { //multiple tables
				qString = null; //no query string prepared, thus no need to execute
			}
		}
		
		//build list of tables to look at
		if (qString != null) {
			QueryResult queryResult = null;
			try {
				queryResult = connection.query(qString);
				// The names found replace the list reference, so the caller's list is not
				// modified.
				tables = new ArrayList<String>();
	        
		        while (!queryResult.isAtEnd()) {
		        	String tName = queryResult.getStringOrEmpty(0);
		        	tables.add(tName);
		        	queryResult.moveToNext();
	        	}
			} catch (com.solvito.android.kksqlite.Exception e) {
				try {
					connection.close();
				} catch (com.solvito.android.kksqlite.Exception closeError) {
					// the prepare failure is reported instead
				}
				throw new Exception("Could not prepare statement: "+qString, e);
			} finally {
				if(queryResult!=null)
					try {
						queryResult.close();
					} catch (com.solvito.android.kksqlite.Exception e) {
						// ignored
					}
			}
		}
		
		if (virtualLastUpdatedField == null) {
			// Default column read from each table when none is configured.
			virtualLastUpdatedField = "lastUpdated";
		}
		
		for (String tName : tables) {
			// For table Listing and the default field this is SELECT MAX(lastUpdated) FROM
			// Listing.
			qString = "SELECT MAX("+virtualLastUpdatedField+") FROM "+tName;
			QueryResult queryResult = null;
			try {
				queryResult = connection.query(qString);
				long val = queryResult.getLong(0);
				// The running maximum starts at 0, so negative column values never lower it.
				lastUpdated = Math.max(lastUpdated, val);
			} catch (com.solvito.android.kksqlite.Exception e) {
				databaseChanged = true;
			} finally {
				if(queryResult!=null)
					try {
						queryResult.close();
					} catch (com.solvito.android.kksqlite.Exception e) {
						// ignored
					}
			}
			if (databaseChanged) {
				// -1 is below any configured value of 0 or more, so a failing table, for example
				// one lacking the column, makes hasUpdatedTables report false.
				lastUpdated = -1;
				break;
			}
		}

        return lastUpdated;
    }

	/**
	 * True when the newest table timestamp is at least the configured one. For example, configured
	 * 1000 with a table maximum of 1200 gives true, and 900 gives false; a missing file gives
	 * false without a query.
	 */
	private boolean hasUpdatedTables(List<String> tables, String virtualLastUpdatedEnding, String virtualLastUpdatedField) throws Exception, IOException {    	    	
		boolean result = false;
    	if(isInstalled()) {    		
    		DatabaseConnection connection;
            try {
                connection = connectionSource.getConnection();
            } catch (com.solvito.android.kksqlite.Exception e) {
                throw new Exception("Could not open database", e);
            }

            long ourLastUpdated = 0;
            // An absent or unparsable setting yields 0, so any query that succeeds counts as
            // current.
            ourLastUpdated = getConfiguredLastUpdated();
            long lastUpdated = queryLastUpdated(connection, tables, virtualLastUpdatedEnding, virtualLastUpdatedField);

            try {
                connection.close();
            } catch (com.solvito.android.kksqlite.Exception e) {
                // A close failure discards the computed comparison and surfaces as an error.
                throw new Exception("Failed to close database connection", e);
            }
            
            result = (lastUpdated >= ourLastUpdated);
    	}    	    	
    	
    	return result;
	}

    private List<String> getTablesToCheck()
    {
    	// Tables are returned in the dictionary's key-set order, and only those whose
    	// checkLastUpdated option is TRUE.
    	Map<String, Object> dict = config.getDictionary("tables");
		List<String> tables = new ArrayList<String>();
		
		for ( String table : dict.keySet() )
		{
			Boolean shouldCheckLastUpdated = config.getBoolean("tables." + table + ".options." + "checkLastUpdated");
			if (shouldCheckLastUpdated != null && shouldCheckLastUpdated.equals(Boolean.TRUE)) {
				tables.add(table);
			}
		}
		
		return tables;
    }

    private long getConfiguredLastUpdated() {
        // For example "1200" gives 1200, while null or "abc" gives 0.
        String lastUpdated = config.getString("configuration.database_lastUpdated");

        if (lastUpdated != null) {
            try {
                return Long.parseLong(lastUpdated);
            } catch (NumberFormatException e) {
                // returning default of 0
            }
        }

        return 0;
    }
}
