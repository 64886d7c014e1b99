/*
 * Pairs a segment header's Outbound or Inbound type with a date, and formatDate renders that date
 * as weekday, day, month and year in upper case.
 */
package net.brasaro.android.ui;

import com.solvito.android.dateFormatter.DateFormatType;

import java.util.Date;

import net.brasaro.android.utility.UpperCaseHelper;

import unnamed.DateFormatter;

public final class SegmentHeaderInfo {
	public enum HeaderType {
		Outbound, Inbound
	}

	public final HeaderType headerType;
	private Date date;

	public SegmentHeaderInfo(HeaderType headerType, Date date) {
		this.headerType = headerType;
		this.date = date;
	}

	final String formatDate() {
		final String formatByType = DateFormatter.formatByType(DateFormatType.DateFormatTypeEEEddMMMyyyy, date);
		return UpperCaseHelper.toUpperCase(formatByType);
	}
}
