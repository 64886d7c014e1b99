/*
 * Marker subclass of the empty option base, with only a no-argument constructor.
 */
package com.solvito.android.dateFormatter;

public final class DateTimeOption extends DateFormatOption {

	public DateTimeOption() { }
}
