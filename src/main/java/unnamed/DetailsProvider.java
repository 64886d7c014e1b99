/*
 * Supplies a search query on demand through this single accessor.
 */
package unnamed;

import net.brasaro.android.api.model.SearchQuery;

public interface DetailsProvider {
    SearchQuery getDetails();
}
