/*
 * Reads one flag from a search's filter when built: cheapestOnly takes the filter's
 * mobile-sites-only setting, or false when the search or its filter is null.
 */
package unnamed;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Search;

/**
 * Options taken from the search's filter that are applied while parsing results.
 */
public final class SearchFilterOptions {

    private final boolean cheapestOnly;

    public SearchFilterOptions(Search search) {

        boolean cheapestOnly = false;

        if (search != null) {
            Filter filter = search.getFilter();
            if (filter != null) {
                cheapestOnly = filter.isMobileSitesOnly();
            }
        }

        this.cheapestOnly = cheapestOnly;
    }

    public final boolean isCheapestOnly() {
        return cheapestOnly;
    }

}
