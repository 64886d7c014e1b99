/*
 * Hides browse routes by destination: addItem stores the oid of a route's destination, and accepts
 * returns false for any route whose destination oid was stored. Both methods cast to BrowseRoute
 * and the destination to Entity, so any other type throws ClassCastException.
 */
package net.brasaro.android.api.filters;

import com.solvito.android.database.Entity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.brasaro.android.api.model.destinations.BrowseRoute;

public class BrowseDestinationResultItemFilter extends AbstractResultItemFilter {

	private static final long serialVersionUID = 7909546911880376488L;
	private Set<Long> destinationsToFilter;
	
	public BrowseDestinationResultItemFilter()	{
		super();
		destinationsToFilter = new HashSet<Long>();
	}
	
	@Override
	public final boolean hasItems() {
		// True once at least one oid was added; adding the same destination twice still stores it
		// once.
		return destinationsToFilter.size() > 0;
	}
	
	@Override
	public final void addItem(Object item) {
		BrowseRoute route = (BrowseRoute)item;
		destinationsToFilter.add(((Entity) route.getDestination()).oid);
	}

	@Override
	public final boolean accepts(Object item) {
		BrowseRoute route = (BrowseRoute)item;
		return !destinationsToFilter.contains(((Entity) route.getDestination()).oid);
	}

	public final Set<Long> getDestinationsToFilter() {
		// Read-only view, so it shows later additions but cannot be changed through it.
		return Collections.unmodifiableSet(destinationsToFilter);
	}

}
