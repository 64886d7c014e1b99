package net.brasaro.android.api.model.destinations;

import java.io.Serializable;

/**
 * Raw Comparable, so compareTo throws ClassCastException for other types.
 */
public class CalendarBrowseDatePair implements Serializable, Comparable {

	/** The outbound date. */
	private FlexibleDateSkyscanner outboundDate;
	
	/** The inbound date. */
	private FlexibleDateSkyscanner inboundDate;
	
	@Override
	public int compareTo(Object another) {
		return compareByDates((CalendarBrowseDatePair)another);
	}

	public CalendarBrowseDatePair() {
		this(null, null);
	}
	
	public CalendarBrowseDatePair(FlexibleDateSkyscanner outboundDate, FlexibleDateSkyscanner inboundDate) {
		this.outboundDate = outboundDate;
		this.inboundDate = inboundDate;
	}
	
	public final FlexibleDateSkyscanner getOutboundDate() {
		return this.outboundDate;
	}

	public final FlexibleDateSkyscanner getInboundDate() {
		return this.inboundDate;
	}
	
	@Override
	public boolean equals(Object o) {

		boolean eq = false;

		if (this == o) {
			eq = true;
		} else if (o == null || getClass() != o.getClass()) {
			eq = false;
		} else {

			final CalendarBrowseDatePair that = (CalendarBrowseDatePair) o;

			if (this == that) {
				eq = true;
			} else if (that == null) {
				eq = false;
			} else {
				// A null date on this side matches any value on the other side. As a result
				// a.equals(b) can differ from b.equals(a), and equal pairs may have different hash
				// codes.
				eq = (outboundDate == null ? true : outboundDate.equals(that.outboundDate))
						&& (inboundDate == null ? true : inboundDate.equals(that.inboundDate));
			}

		}

		return eq;
	}

	@Override
	public int hashCode() {
		long result = 0;

		result = (this.outboundDate != null) ? this.outboundDate.hashCode() : 0;
		result = 31 * result + ((this.inboundDate != null) ? this.inboundDate.hashCode() : 0);

		return (int) result;
	}

	@Override
	public String toString() {
		return "CalendarBrowseDatePair (" + this.outboundDate + ", " + this.inboundDate + ")";
	}
	
	/**
	 * Orders by outbound date, then by inbound date; a missing inbound date sorts first.
	 *
	 * @param another the pair to compare with
	 * @return the comparison result
	 */
	public final int compareByDates(CalendarBrowseDatePair another) {
		// Throws if either outbound date is null.
		int res = this.outboundDate.getDate().compareTo(another.outboundDate.getDate());
		
		if (res == 0){
			if (this.inboundDate != null && another.inboundDate != null){
				res = this.inboundDate.getDate().compareTo(another.inboundDate.getDate());
			} else {
				// With equal outbound dates, a pair with no inbound date sorts first. When both
				// lack inbound dates the pairs compare equal.
				if (this.inboundDate == null && another.inboundDate == null){
					res = 0;
				} else if (this.inboundDate == null){
					res = -1;
				} else {
					res = 1;
				}
			}
		}
		return res;
	}
	
}
