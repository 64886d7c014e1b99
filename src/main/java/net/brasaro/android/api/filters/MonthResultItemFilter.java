/*
 * Hides whole months in the calendar view. addItem takes a Map.Entry and stores its
 * CalendarBrowseDatePair key. accepts takes a bare pair and rejects it when an equal one is
 * stored.
 */
package net.brasaro.android.api.filters;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.model.destinations.CalendarBrowseDatePair;

public class MonthResultItemFilter extends AbstractResultItemFilter {

	private static final long serialVersionUID = -4003079395698011272L;
	private Set<CalendarBrowseDatePair> monthsToFilter;
	
	
	public MonthResultItemFilter()	{
		super();
		monthsToFilter = new HashSet<CalendarBrowseDatePair>();
	}
	
	@Override
	public final boolean hasItems() {
		return monthsToFilter.size() > 0;
	}
	
	@Override
	public final void addItem(Object item) {
		Map.Entry<CalendarBrowseDatePair, ?> entry = (Map.Entry<CalendarBrowseDatePair, ?>)item;
		monthsToFilter.add(entry.getKey());
	}

	@Override
	public final boolean accepts(Object object) {
		CalendarBrowseDatePair month = (CalendarBrowseDatePair)object;
		// Matching depends on the pair's equals and hashCode, because the pairs are kept in a
		// HashSet.
		return !monthsToFilter.contains(month);
	}

}
