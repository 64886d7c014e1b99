/*
 * Reads name/value pairs for one listing id from the ListingStringProperty table into a new map.
 * setConnectionSource must be called before loading. Because the source is transient, it is null
 * after deserialization, and loading returns an empty map until the source is set again.
 */
package com.solvito.android.database;

import com.solvito.android.kksqlite.DatabaseConnection;
import com.solvito.android.kksqlite.QueryResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class ExtraPropertiesLoader implements Serializable {

    private static final long serialVersionUID = 2401174976293122510L;
    private static final String TAG = com.solvito.util.Logs.buildTag("sqlitedatabase", ExtraPropertiesLoader.class);
    /**
     * Not serialized, so it must be set again after deserialization.
     */
    private transient ConnectionProvider connectionSource;

    final void setConnectionSource(ConnectionProvider connectionSource) {
        this.connectionSource = connectionSource;
    }

    /**
     * Returns an empty map when no source is set and a partial or empty map when the query fails;
     * each call builds a new map.
     */
    final Map<String, String> loadExtraProperties(long entityId) {
        Map<String, String> properties = new HashMap<String, String>();
        if (connectionSource == null) {
            return properties;
        }
        DatabaseConnection connection = null;
        try {
            connection = connectionSource.getConnection();
            queryProperties(entityId, properties, connection);
        } catch (com.solvito.android.kksqlite.Exception e) {
            // whatever was read before the failure is returned
        }

        return properties;
    }

    private void queryProperties(long entityId, Map<String, String> properties, DatabaseConnection connection) throws com.solvito.android.kksqlite.Exception {

	    StringBuilder statement = new StringBuilder();
	    // The id is appended as a number; for 42 the statement ends with WHERE listing=42.
	    statement.append("SELECT property_name ,property_value FROM ListingStringProperty WHERE listing=").append(entityId);
	    QueryResult queryResult = connection.query(statement.toString());
	    
	    while (!queryResult.isAtEnd()) {
	        String name 		= queryResult.getStringOrEmpty(0);
	        String value 		= queryResult.getStringOrEmpty(1);

	        // If a property name repeats, the later row overwrites the earlier value.
	        properties.put(name, value);
	        queryResult.moveToNext();
	    }
    }

}
