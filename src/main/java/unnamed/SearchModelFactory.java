/*
 * Supplies a newly constructed SearchQuery on every call to getDetails.
 */
package unnamed;

import net.brasaro.android.api.model.SearchQuery;

public final class SearchModelFactory implements DetailsProvider {
    @Override
    public SearchQuery getDetails() {
        return new SearchQuery();
    }
}
