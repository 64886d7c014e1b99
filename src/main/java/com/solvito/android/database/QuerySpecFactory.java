package com.solvito.android.database;

public final class QuerySpecFactory
{
	/**
	 * Builds a query spec with the given limit and location; the offset passed to the spec is
	 * always 0.
	 */
	public final QuerySpec createQuery(int limit, int offset, Point location){
		return new Sqlite3DatabaseOrder(limit, 0, location);
	}
}
