/*
 * Builds single-column comparison filters and joins two existing filters with AND; neither call
 * runs any SQL.
 */
package com.solvito.android.database;

public final class QueryFilterFactory
{
	public final QueryFilter createFilter(String column, String comparison, Object value){
		return new Sqlite3DatabaseFilter(column, comparison, value);
	}
	
	public final QueryFilter combine(QueryFilter left, QueryFilter right){
		return new Sqlite3DatabaseFilter(left, right, Sqlite3DatabaseFilter.Connector.AND);
	}
}
