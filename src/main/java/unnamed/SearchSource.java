/*
 * Supplies the search object that a parser fills in place.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public interface SearchSource {
	Search getSearch();
}
