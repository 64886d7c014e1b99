/*
 * Package-private final class with no members and no behavior.
 */
package com.solvito.android.database;

final class QueryHelper
{
}
