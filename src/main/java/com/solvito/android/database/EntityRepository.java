/*
 * Read side of an entity store: all or first match by filter, lookup by oid, and clearing cached
 * results.
 */
package com.solvito.android.database;

import java.util.List;

public interface EntityRepository<T extends Entity>
{
	List<T> findAll(QueryFilter filters, QuerySpec hints, SqlExpression ordering);
	T findFirst(QueryFilter filter, QuerySpec spec, SqlExpression preloadQuery);
	void clear();
	T findById(long oid, SqlExpression preloadQuery);
}
