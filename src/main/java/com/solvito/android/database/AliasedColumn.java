/*
 * SQL select-list term that renders a table-qualified column under an alias. For example, table
 * Foo, column bar and alias b give Foo.bar AS b, and getTableName reports Foo.
 */
package com.solvito.android.database;

final class AliasedColumn implements SqlExpression {

    private String table;
    private String column;
    private String alias;

    AliasedColumn(String table, String column, String alias) {
        this.table = table;
        this.column = column;
        this.alias = alias;
    }

    @Override
    public final String getTableName() {
        return table;
    }

    @Override
    public final String toSql() {
        return table + "." + column + " AS " + alias;
    }
}
