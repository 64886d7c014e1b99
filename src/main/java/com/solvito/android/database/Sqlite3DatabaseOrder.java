/*
 * Builds the ORDER BY, LIMIT and OFFSET suffix of a query, and reports whether results are ordered
 * by distance from a point.
 */
package com.solvito.android.database;

import java.io.Serializable;

final class Sqlite3DatabaseOrder implements QuerySpec, Serializable {

    private static final long serialVersionUID = 1373374303605455664L;

    /**
     * Shared by every order built without a point of its own.
     */
    private static Point DEFAULT_ORIGIN = new Point(-1001d, -1001d);

    private String order;

    private Point distanceFrom = DEFAULT_ORIGIN;
    private int limit = 1;
    private int offset = 0;
    private boolean ignoreCase = false;

    public Sqlite3DatabaseOrder(int desiredNumberOfRows, int offset) {
        // Both arguments are ignored: the result has no ORDER BY and a limit of 1, so its suffix
        // is " LIMIT 1".
        this(1, 0, null, DEFAULT_ORIGIN, false);
    }
    
    public Sqlite3DatabaseOrder(int desiredNumberOfRows, int offset, Point point) {
    	// The offset argument is ignored; for example, (20, 40, p) orders by distance with limit
    	// 20, and the suffix is " ORDER BY distance  LIMIT 20".
    	this(desiredNumberOfRows, 0, "distance", point, false);
    }

    private Sqlite3DatabaseOrder(int desiredNumberOfRows, int offset, String column, Point point, boolean ignoreCase) {
        this.limit = desiredNumberOfRows;
        // offset and ignoreCase are fixed at 0 and false whatever is passed, so the OFFSET and
        // COLLATE NOCASE parts are not emitted.
        this.offset = 0;
        this.order = column;
        this.distanceFrom = point;
        this.ignoreCase = false;
    }

    /** 
     * 排序列以 "distance" 开头时为 true。
     */
	@Override
	public final boolean isNearbySearch() {
		// The length check keeps substring(0, 8) from throwing StringIndexOutOfBoundsException on
		// names shorter than eight characters.
		return (order != null 
		        && order.length() >= 8 && order.substring(0, 8).equals("distance"));
	}
	
    @Override
    public final String getColumnPath() {
    	return order;
    }
    
    @Override
    public final Point getLocation()
    {
    	return distanceFrom;
    }
    
    @Override
    public final String getSuffix() {
    	StringBuilder builder = new StringBuilder();
    	
        if (order != null) {
            builder.append(" ORDER BY ");
            builder.append(order);
            builder.append(" ");
            if (ignoreCase)
                builder.append("COLLATE NOCASE ");
        }

        // A limit of 0 or less leaves out the LIMIT clause.
        if (limit > 0) {
            builder.append(" LIMIT ");
            builder.append(limit); 
        }
    	
        if (offset > 0)  {
        	builder.append(" OFFSET ");
            builder.append(offset); 
        }
        
    	return builder.toString();
    }
}
