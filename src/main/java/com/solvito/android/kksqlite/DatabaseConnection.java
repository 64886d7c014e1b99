/*
 * Wraps one SQLiteDatabase handle and runs raw SQL on it. query and executeUpdate go through New
 * Relic's SQLiteInstrumentation, and query results come back as QueryResult objects holding the
 * cursor. open replaces any handle that is already open. close first closes every tracked result
 * and statement, then the database. isOpen, open and close are synchronized; tableExists, query,
 * executeUpdate and the transaction methods are not.
 */
package com.solvito.android.kksqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQuery;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashSet;
import java.util.Set;

public final class DatabaseConnection {

	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private final SqlEscaper escaper = new SqlEscaper();
	
	/**
	 * Results that close() closes before the database itself.
	 */
	private final Set<QueryResult> cursors =  new HashSet<QueryResult>();
	
	/**
	 * Statement holders that close() closes before the database itself.
	 */
	private final Set<StatementHolder> statements =  new HashSet<StatementHolder>();
	
	/**
	 * Factory handed to openDatabase; it builds a plain SQLiteCursor for each query.
	 */
	private final SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory() {
		@Override
		public Cursor newCursor(SQLiteDatabase db,
				SQLiteCursorDriver masterQuery, String editTable,
				SQLiteQuery query) {
			return new SQLiteCursor(db, masterQuery, editTable, query);
		}
	};
	
	/**
	 * Null means closed, and isOpen tests only this field.
	 */
	private SQLiteDatabase database = null;


	// ===========================================================
	// Methods
	// ===========================================================
	
	public final synchronized boolean isOpen()
	{
		return database != null;
	}

    /**
     * Closes any open handle first, along with its tracked results and statements. A null return
     * or a SQLiteException becomes this package's Exception, with the path in the message. After a
     * failed open the field is null, so isOpen reports false.
     */
    public final synchronized void open(final String path, final int flags) throws Exception {
	    if (isOpen()) {
	        close();
        }
        try {
            database = SQLiteDatabase.openDatabase(path, cursorFactory, flags);
            if (database == null) {
                throw new Exception("failed to open db for path " + path);
            }
        }
        catch (final SQLiteException e) {
            throw new Exception("failed to open db for path " + path, e);
        }
    }

    public final synchronized void close() throws Exception
    {
        // Snapshots each set and clears it, so the loop walks a copy rather than the live set.
        final HashSet<QueryResult> openCursors = new HashSet<QueryResult>(cursors);
        cursors.clear();
        for(final QueryResult c: openCursors)
        {
            c.close();
        }
        final HashSet<StatementHolder> openStatements = new HashSet<StatementHolder>(statements);
        statements.clear();
        for(final StatementHolder s: openStatements)
        {
            s.close();
        }
        // The database is closed last, after everything that uses it, and the field is reset so
        // isOpen turns false.
        if(isOpen())
        {
            database.close();
            database = null;
        }
    }

    /**
     * Returns true only when the count is positive. The catch names this package's Exception, so a
     * closed database or an empty result yields false. SQLiteException and NumberFormatException
     * are runtime exceptions and still propagate.
     */
    public final boolean tableExists(final String tableName) {

        int cnt = 0;

        try {
            // The name's single quotes are doubled, so o'brien becomes 'o''brien'. A null name
            // compares with NULL, which never matches a row.
            final String sql = String.format("select count(*) from sqlite_master where type='table' and name=%s",
                    tableName == null? "NULL": "'" + escaper.escape(tableName) + "'");
            // This result is closed here once the count is read.
            final QueryResult result = query(sql);
            try {
            // count(*) with no GROUP BY returns exactly one row, so this branch fails only if the
            // result has no row or no columns.
            if(!result.isAtEnd() && result.getColumnCount() > 0) {
                cnt = result.getInt(0, 0);
            }
            else {
                throw new Exception("Invalid scalar query");
            }
            } finally {
                result.close();
            }
        }
        catch (final Exception ignored) {
        }

        return cnt > 0;
    }

    /**
     * Runs the statement, then reads SQLite's changes(), the number of rows changed by the most
     * recent INSERT, UPDATE or DELETE on this connection. For other statement kinds the count is
     * left over from the last such change.
     */
    public final int executeUpdate(final String sql) throws Exception {
        try {
            if (!(database instanceof SQLiteDatabase)) {
                database.execSQL(sql);
            } else {
                // For a non-null handle the instanceof test holds, so execution goes through the
                // instrumentation wrapper.
                SQLiteInstrumentation.execSQL((SQLiteDatabase) database, sql);
            }
            final Cursor cursor;
            if (!(database instanceof SQLiteDatabase)) {
                // This cursor is closed once its row count is read.
                cursor = database.rawQuery("select changes()", null);
            } else {
                cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "select changes()", null);
            }
            final int rows;
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    rows = cursor.getInt(0);
                } finally {
                    cursor.close();
                }
            }
            else {
                // -1 signals that no cursor came back to read the count from.
                rows = -1;
            }
            return rows;
        }
        catch (final SQLException e) {
            // Only android's SQLException is wrapped; other runtime exceptions pass through
            // unchanged.
            throw new Exception("failed to executeDML query: " + sql, e);
        }
    }

    /**
     * The returned result holds the cursor, already moved to its first row. It is not added to the
     * cursors set, so closing this connection does not close it.
     */
    public final QueryResult query(final String query) throws Exception
    {
        QueryResult result = null;

        if(isOpen())
        {
            final Cursor c;
            if (!(database instanceof SQLiteDatabase)) {
                c = database.rawQuery(query, null);
            } else {
                c = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, query, null);
            }
            result = new QueryResult(c);
        }

        // The result is null only when the database is closed, so querying a closed connection
        // throws with the SQL text in the message.
        if (result == null){
            throw new Exception("failed in execQuery(String) : sql = " + query);
        }

        return result;
    }

    /**
     * Refuses nesting: it throws if a transaction is already active and otherwise starts one. When
     * it returns, it returns true.
     */
    public final boolean beginTransaction() throws Exception {
        if(database.inTransaction()) {
            throw new Exception("Database is already in a transaction !");
        }
        database.beginTransaction();
        return true;
    }

    public final boolean commitTransaction() throws Exception {

        if(!database.inTransaction()) {
            throw new Exception("Database is not in a transaction !");
        }

        // Marking success before endTransaction makes the end commit. Without the mark, the
        // platform rolls the work back.
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }

}
