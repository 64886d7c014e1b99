/*
 * Composable WHERE-clause fragment: a leaf holds a property, comparator and value, and a composite
 * joins two QueryFilters with AND or OR. getWhereClause renders the tree recursively and wraps
 * each level in parentheses. getTableNames collects table prefixes from dotted property names
 * across the tree.
 */
package com.solvito.android.database;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

final class Sqlite3DatabaseFilter implements QueryFilter, Serializable {

    private static final long serialVersionUID = 4874176683937454391L;

    public static enum Connector {
        AND, OR
    }

    public Sqlite3DatabaseFilter(String propertyName, String comparator, Object object) {
        this.property = propertyName;
        this.comparator = comparator;
        // A Date becomes its millisecond count as text; any other object uses toString.
        if (object instanceof Date) {
            this.value = String.valueOf(((Date) object).getTime());
        } else {
            this.value = object.toString();
        }
    }

    public Sqlite3DatabaseFilter(QueryFilter leftFilter,
                                 QueryFilter rightFilter,
                                 Connector connector) {
        this.rightFilter = rightFilter;
        this.leftFilter = leftFilter;
        this.connector = connector;
    }

    @Override
    public final String getWhereClause() {

        StringBuilder builder = new StringBuilder(" (");

        // A node is composite only when both children are set; otherwise the leaf fields are
        // rendered.
        if (rightFilter != null && leftFilter != null) {

            // With a leaf (Listing.price, >, 5) on the left and (Listing.id, =, 3) on the right
            // joined by AND, the result is " ( (Listing.price > 5)  AND  (Listing.id = 3) ) ".
            builder.append(leftFilter.getWhereClause());

            String connectorClause = " ";
            switch (connector) {
                case AND:
                    connectorClause = " AND ";
                    break;
                case OR:
                    connectorClause = " OR ";
                    break;
            }
            builder.append(connectorClause);
            builder.append(rightFilter.getWhereClause());

        } else {
            builder.append(property);
            builder.append(" ");
            builder.append(comparator);
            builder.append(" ");
            // The value is inserted without quotes, so a String value that should be a SQL literal
            // must carry its own quotes.
            builder.append(value);
        }
        builder.append(") ");

        return builder.toString();
    }

    @Override
    public final Set<String> getTableNames() {

        Set<String> tables = new HashSet<String>();

        if (rightFilter != null)
            tables.addAll(rightFilter.getTableNames());
        if (leftFilter != null)
            tables.addAll(leftFilter.getTableNames());

        if (property != null) {
            // Listing.price contributes Listing, and a property without a dot contributes nothing.
            int dotIdx = property.indexOf(".");
            if (dotIdx != -1)
                tables.add(property.substring(0, dotIdx));
        }

        return tables;
    }

    private String property;
    private String comparator;
    private Object value;
    private QueryFilter rightFilter;
    private QueryFilter leftFilter;
    private Connector connector;
}
