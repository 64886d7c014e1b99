/*
 * Hands out one DatabaseConnection kept in a static field that every instance of this class
 * shares. The connection is created on first use and opened whenever it is found closed.
 */
package com.solvito.android.database;

import com.solvito.android.kksqlite.DatabaseConnection;

final class SharedConnectionProvider implements ConnectionProvider {
    /**
     * Static, so every provider instance returns the same connection object.
     */
    private static DatabaseConnection sharedConnection;
    
    private final int flags;
    private final DatabaseLocation pathResolver;
    private final String databaseName;

    SharedConnectionProvider(int flags, DatabaseLocation pathResolver, String databaseName) {
        this.pathResolver = pathResolver;
        this.databaseName = databaseName;
        // the flags argument is ignored; a fixed set of open flags is used
        this.flags = 131078;
    }
    
    @Override
    public final synchronized DatabaseConnection getConnection() throws com.solvito.android.kksqlite.Exception {    	
    	if (sharedConnection == null) {
            sharedConnection = new DatabaseConnection();
    	}
    	
    	if (sharedConnection.isOpen() == false) {
    		// The path comes from whichever provider calls while the connection is closed; an open
    		// connection is returned as is, even if this provider names another database.
    		sharedConnection.open(pathResolver.resolvePath(databaseName), flags);
    	}
    	
    	return sharedConnection;
    }
}
