/*
 * Hides itineraries by carrier. addItem takes a Map.Entry keyed by Carrier and stores that
 * carrier's display code. accepts takes a Carrier and returns false when its code was stored.
 */
package net.brasaro.android.api.filters;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.api.model.routedate.Carrier;

public class ItinerariesResultItemFilter extends AbstractResultItemFilter {
	
	private static final long serialVersionUID = -5079542730471221414L;
	private Set<String> carriersToFilter;
	
	public ItinerariesResultItemFilter() {
		super();
		carriersToFilter = new HashSet<String>();
	}
	
	@Override
	public final boolean hasItems() {
		return carriersToFilter.size() > 0;
	}
	
	@Override
	public final void addItem(Object obj) {
		Map.Entry<Carrier, ?> entry = (Map.Entry<Carrier, ?>)obj;
		String code = entry.getKey().getDisplayCode();
		// Empty codes are never stored. A carrier with code "" is therefore always accepted. A
		// null code throws NullPointerException here.
		if(code.length() > 0) {
			carriersToFilter.add(code);
		}
	}

	@Override
	public final boolean accepts(Object object) {
		Carrier carrier = (Carrier)object;
		String code = carrier.getDisplayCode();
		return !carriersToFilter.contains(code);
	}

}
