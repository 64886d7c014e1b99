/*
 * Hides calendar date pairs. addItem expects a Map.Entry and stores only its
 * CalendarBrowseDatePair key. accepts expects a bare pair and returns false when an equal pair is
 * stored.
 */
package net.brasaro.android.api.filters;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.model.destinations.CalendarBrowseDatePair;

public class CalendarResultItemFilter extends AbstractResultItemFilter {
	
	private static final long serialVersionUID = -4570648207134663719L;
	private Set<CalendarBrowseDatePair> datePairsToFilter;
	
	public CalendarResultItemFilter()	{
		super();
		datePairsToFilter = new HashSet<CalendarBrowseDatePair>();
	}
	
	@Override
	public final boolean hasItems() {
		return datePairsToFilter.size() > 0;
	}
	
	
	@Override
	public final void addItem(Object object) {
		// The generic cast is unchecked, so a wrong key type is not caught here.
		Map.Entry<CalendarBrowseDatePair, ?> entry = (Map.Entry<CalendarBrowseDatePair, ?>)object;
		datePairsToFilter.add(entry.getKey());
	}

	@Override
	public final boolean accepts(Object object) {
		CalendarBrowseDatePair pair = (CalendarBrowseDatePair)object;
		// HashSet membership means the pair's equals and hashCode decide what counts as a match.
		return !datePairsToFilter.contains(pair);
	}


}
