/*
 * Hides browse routes by origin: addItem stores the oid of a route's origin, and accepts returns
 * false for any route whose origin oid was stored. destinationsToFilter holds these origin oids
 * here. Items must be BrowseRoute instances whose origin is an Entity, or the casts throw.
 */
package net.brasaro.android.api.filters;

import com.solvito.android.database.Entity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.brasaro.android.api.model.destinations.BrowseRoute;

public class BrowseOriginResultItemFilter extends AbstractResultItemFilter {
	
	private static final long serialVersionUID = -59535739709801244L;
	private Set<Long> destinationsToFilter;
	
	public BrowseOriginResultItemFilter()	{
		super();
		destinationsToFilter = new HashSet<Long>();
	}
	
	@Override
	public final boolean hasItems() {
		return destinationsToFilter.size() > 0;
	}
	
	@Override
	public final void addItem(Object item) {
		BrowseRoute route = (BrowseRoute)item;
		destinationsToFilter.add(((Entity) route.getOrigin()).oid);
	}

	@Override
	public final boolean accepts(Object item) {
		BrowseRoute route = (BrowseRoute)item;
		return !destinationsToFilter.contains(((Entity) route.getOrigin()).oid);
	}

	public final Set<Long> getDestinationsToFilter() {
		// Read-only view of the stored origin oids; it reflects later additions.
		return Collections.unmodifiableSet(destinationsToFilter);
	}

}
