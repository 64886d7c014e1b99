/*
 * A SQL WHERE fragment plus the tables it references, so the FROM clause can include them.
 */
package com.solvito.android.database;

import java.util.Set;

public interface QueryFilter {

	String getWhereClause();
	Set<String> getTableNames();

}
