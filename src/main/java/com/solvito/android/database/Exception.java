/*
 * Checked exception for this package's database layer, carrying a message and an optional cause.
 */
package com.solvito.android.database;

public class Exception extends java.lang.Exception {

	private static final long serialVersionUID = 8068853067585163243L;

	public Exception(String detailMessage) {
		
		super(detailMessage);
	}
	
	public Exception(String detailMessage, Throwable throwable) {
		
		super(detailMessage, throwable);
	}
	
}
