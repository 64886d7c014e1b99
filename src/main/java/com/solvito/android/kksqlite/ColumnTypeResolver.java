/*
 * Reports the SQLite type of a cursor column through one strategy that is created lazily. Below
 * Honeycomb it infers the type by trying typed reads; from Honeycomb on it asks Cursor.getType.
 * getStrategy builds the strategy on its first call and caches it in a static field, and
 * QueryResult calls it to test for NULL.
 */
package com.solvito.android.kksqlite;

import android.database.Cursor;
import android.os.Build;

final class ColumnTypeResolver
{
    /**
     * Set on the first getStrategy call and kept from then on. The choice depends only on the SDK
     * level of the running device.
     */
    private static ColumnTypeStrategy instance;

    public static ColumnTypeStrategy getStrategy()
    {
        if(null == instance) {
            // Cursor.getType arrived in Honeycomb (API 11). Older devices lack it, so they get the
            // probing strategy.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                instance = new LegacyColumnTypeStrategy();
            }
            else {
                instance = new ModernColumnTypeStrategy();
            }
        }
        return instance;
    }

    /**
     * Maps a column of the cursor's current row to one of the Cursor FIELD_TYPE constants. The
     * result reflects that row's value, since SQLite types belong to values.
     */
    interface ColumnTypeStrategy
    {
        int getColumnType(Cursor cursor, int columnIndex);
    }

    private static final class LegacyColumnTypeStrategy implements ColumnTypeStrategy
    {
        private boolean isIntegerColumn(Cursor cursor, int columnIndex)
        {
            // A probe counts as a match when its read does not throw. java.lang.Exception is
            // written out because the simple name in this package means the package's own
            // Exception class.
            boolean result = false;
            try {
                cursor.getInt(columnIndex);
                result = true;
            }
            catch(java.lang.Exception ex) {
            }
            return result;
        }

        private boolean isFloatColumn(Cursor cursor, int columnIndex)
        {
            boolean result = false;
            try {
                cursor.getFloat(columnIndex);
                result = true;
            }
            catch(java.lang.Exception ex) {
            }
            return result;
        }

        private boolean isBlobColumn(Cursor cursor, int columnIndex)
        {
            boolean result = false;
            try {
                cursor.getBlob(columnIndex);
                result = true;
            }
            catch(java.lang.Exception ex) {
            }
            return result;
        }

        private boolean isStringColumn(Cursor cursor, int columnIndex)
        {
            boolean result = false;
            try {
                cursor.getString(columnIndex);
                result = true;
            }
            catch(java.lang.Exception ex) {
            }
            return result;
        }

        @Override
        public int getColumnType(Cursor cursor, int columnIndex)
        {
            // Order matters: NULL is checked first, then blob, float and integer. A numeric column
            // may read as a float before it is ever tried as an integer. Text also reads as a blob,
            // so it is told apart by a string read, which a real blob refuses.
            if(cursor.isNull(columnIndex)) {
                return Cursor.FIELD_TYPE_NULL;
            }
            if(isBlobColumn(cursor, columnIndex)) {
                return isStringColumn(cursor, columnIndex) ? Cursor.FIELD_TYPE_STRING : Cursor.FIELD_TYPE_BLOB;
            }
            if(isFloatColumn(cursor, columnIndex)) {
                return Cursor.FIELD_TYPE_FLOAT;
            }
            if(isIntegerColumn(cursor, columnIndex)) {
                return Cursor.FIELD_TYPE_INTEGER;
            }
            // Reached when no probe succeeds; the value is then reported as a string.
            return Cursor.FIELD_TYPE_STRING;
        }
    }

    private static final class ModernColumnTypeStrategy implements ColumnTypeStrategy
    {
        @Override
        public int getColumnType(Cursor cursor, int columnIndex)
        {
            // Returns the platform's FIELD_TYPE code directly, with no probing.
            return cursor.getType(columnIndex);
        }
    }
}
