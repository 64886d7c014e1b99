package net.brasaro.android;

import java.util.Date;

/**
 * Represents a start and end date.
 */
public interface DateRange
{

	/**
	 * Neither accessor promises an order or non-null values.
	 */
	Date getStartDate();

	Date getEndDate();
}
