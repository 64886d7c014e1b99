/*
 * Supplies a database connection on demand; opening failures surface as the library's own checked
 * exception.
 */
package com.solvito.android.database;

import com.solvito.android.kksqlite.DatabaseConnection;

public interface ConnectionProvider
{
	DatabaseConnection getConnection() throws com.solvito.android.kksqlite.Exception;
}
