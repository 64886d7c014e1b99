/*
 * Immutable wrapper that holds the Search it was built with.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public class SearchSnapshot {

	public final Search search;

	public SearchSnapshot(Search search) {
		this.search = search;
	}

}
