/*
 * Wraps a Cursor, moves it to the first row, and reads columns of the current row through
 * range-checked indexes. NULL tests go through ColumnTypeResolver. Numeric getters read the value
 * as text and parse it, and return 0 for NULL. Callers step with moveToNext until isAtEnd is true,
 * then call close.
 */
package com.solvito.android.kksqlite;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public final class QueryResult {

	private final Cursor cursor;

	/**
	 * Maps each Cursor FIELD_TYPE code to a SQLite type name, with blob mapped to NONE.
	 */
	private Map<Integer, String> columnTypeNames = new HashMap<Integer, String>();

	public QueryResult(Cursor cursor) {

		this.cursor = cursor;

		columnTypeNames.put(Cursor.FIELD_TYPE_BLOB, "NONE");
		columnTypeNames.put(Cursor.FIELD_TYPE_NULL, "NULL");
		columnTypeNames.put(Cursor.FIELD_TYPE_INTEGER, "INTEGER");
		columnTypeNames.put(Cursor.FIELD_TYPE_FLOAT, "REAL");
		columnTypeNames.put(Cursor.FIELD_TYPE_STRING, "TEXT");

		// On an empty cursor this leaves no current row, so isAtEnd is true straight away.
		cursor.moveToFirst();
	}

    public final void close() throws Exception
    {
        cursor.close();
    }

    public final boolean isAtEnd() throws Exception
    {
        return cursor.isAfterLast();
    }

    public final void moveToNext() throws Exception
    {
        cursor.moveToNext();
    }

    private void checkColumnIndex(final int index) throws Exception
    {
        // Valid indexes run from 0 to the column count minus 1. With 3 columns, both 3 and -1
        // throw.
        final int count = cursor.getColumnCount() - 1;
        if(index < 0 || index > count) {
            throw new Exception("Invalid field index requested");
        }
    }

    private boolean isNullColumn(final int index) throws Exception
    {
        checkColumnIndex(index);
        boolean result = false;

        // On pre-Honeycomb devices this check probes the value with typed reads.
        result = ColumnTypeResolver.getStrategy().getColumnType(cursor, index) == Cursor.FIELD_TYPE_NULL;

        return result;
    }

    public final boolean isNull(final String name) throws Exception
    {
        return isNullColumn(getColumnIndex(name));
    }

    public final int getColumnIndex(final String name) throws Exception
    {
        // Names compare case-insensitively and the first match wins. A null or unknown name throws
        // instead of returning -1.
        final String[] names = cursor.getColumnNames();

        int idx = -1;
        if (name != null) {
            for (int i = 0; i < names.length; ++i) {
                if (name.equalsIgnoreCase(names[i])) {
                    idx = i;
                    break;
                }
            }
        }
        if(idx < 0)
        {
            throw new Exception("Invalid field name requested");
        }
        return idx;
    }

    public final int getColumnCount() throws Exception
    {
        return cursor.getColumnNames().length;
    }

    public final String[] getColumnNames()
    {
        return cursor.getColumnNames();
    }

    public final String getString(final int index) throws Exception
    {
        checkColumnIndex(index);
        return cursor.getString(index);
    }

    public final String getStringOrEmpty(final int index) throws Exception
    {
        // NULL becomes the empty string, so a caller cannot tell it apart from ''.
        return !isNullColumn(index) ? getString(index) : "";
    }

    public final int getInt(final int i, final int defaultVal) throws Exception
    {
        checkColumnIndex(i);
        // Parses the text form. A REAL such as 2.5 throws NumberFormatException, and NULL gives 0.
        return isNullColumn(i) ? 0 : Integer.parseInt(getString(i));
    }

    private long getLong(final int index, final long defaultVal) throws Exception
    {
        checkColumnIndex(index);
        // Parses the text form, so a value such as 9000000000 fits here while getInt would throw
        // on it. NULL gives 0.
        return isNullColumn(index) ? 0L : Long.parseLong(getString(index));
    }

    public final long getLong(final int index) throws Exception
    {
        return getLong(index, 0L);
    }

    public final long getLong(final String columnName) throws Exception
    {
        return getLong(getColumnIndex(columnName), 0L);
    }

    public final double getDouble(final int index, final double defaultValue) throws Exception
    {
        checkColumnIndex(index);
        double ret = defaultValue;
        if (isNullColumn(index)) {
            // A NULL column gives 0. Any other value is parsed from its text.
            ret = 0L;
        }
        else {
            ret = Double.parseDouble(getString(index));
        }
        return ret;
    }
}
