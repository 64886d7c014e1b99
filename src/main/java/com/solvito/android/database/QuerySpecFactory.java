package com.solvito.android.database;

public final class QuerySpecFactory
{
	/**
	 * Builds a query spec with the given limit, offset and location.
	 */
	public final QuerySpec createQuery(int limit, int offset, Point location){
		return new Sqlite3DatabaseOrder(limit, offset, location);
	}
}
