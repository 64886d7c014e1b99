/*
 * Query hints: a column path, nearby-search flag, reference point and raw SQL suffix.
 */
package com.solvito.android.database;

public interface QuerySpec
{
	String getColumnPath();
	boolean isNearbySearch();
	Point getLocation();
	String getSuffix();
}
