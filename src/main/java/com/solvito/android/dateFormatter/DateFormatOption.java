/*
 * Empty base type that the date-only and date-time option classes extend.
 */
package com.solvito.android.dateFormatter;

public class DateFormatOption {
}
