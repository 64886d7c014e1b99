/*
 * Supplies a saved search summary through one accessor.
 */
package unnamed;

import net.brasaro.android.api.model.SavedSearch;

public interface SummaryProvider {
    SavedSearch getSummary();
}
