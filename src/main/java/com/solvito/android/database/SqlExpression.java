package com.solvito.android.database;

public interface SqlExpression {
	
    /**
     * 返回一个SQL格式的表达式(e.g., "Foo.bar AS blah" or "Table.column")
     */
    public String toSql();
    
    /**
     * 返回与这个特定的表达式返回给构造函数的表名。
     */
    public String getTableName();
}
