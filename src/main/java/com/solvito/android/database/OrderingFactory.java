/*
 * Creates an ordering expression as a table column selected under an alias.
 */
package com.solvito.android.database;

public final class OrderingFactory
{
	public final SqlExpression createOrdering(String tableName, String columnName, String alias)
	{
		return new AliasedColumn(tableName, columnName, alias);
	}
}
