/*
 * Filter dialog state: preparing and resetting the selection, noting whether the dialog is open or
 * the filters are dirty, applying or reverting them, and refreshing or cancelling results.
 */
package unnamed;

/**
 * The filter dialog's state, as SearchFiltersController drives it.
 */
public interface SearchFiltersModel {
    void prepareFilters();

    void resetSelection();

    void markDialogOpen();

    void discardPendingChanges();

    void notifyFiltersChanged();

    boolean isFilterDirty();

    void applyFilters();

    void updateFilterSummary();

    void refreshResults();

    void revertFilters();

    void hideFilterSummary();

    void cancelRefresh();
}
