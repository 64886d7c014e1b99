/*
 * Holds one SQLiteStatement and closes it when asked. DatabaseConnection.close calls close on each
 * holder it tracks.
 */
package com.solvito.android.kksqlite;

import android.database.sqlite.SQLiteStatement;

public final class StatementHolder {

    private SQLiteStatement statement;

    public final void close() throws Exception
    {
        statement.close();
    }
}
