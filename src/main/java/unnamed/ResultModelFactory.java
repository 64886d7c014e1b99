/*
 * Supplies a newly constructed SavedSearch on every call to getSummary.
 */
package unnamed;

import net.brasaro.android.api.model.SavedSearch;

public final class ResultModelFactory implements SummaryProvider {
    @Override
    public SavedSearch getSummary() {
        return new SavedSearch();
    }
}
