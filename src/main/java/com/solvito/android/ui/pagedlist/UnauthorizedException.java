/*
 * Checked exception that PagedLoader's fetch methods declare alongside IOException; it adds no
 * fields or message of its own.
 */
package com.solvito.android.ui.pagedlist;

public class UnauthorizedException extends Exception {

	private static final long serialVersionUID = -5746079159423892515L;	

}
