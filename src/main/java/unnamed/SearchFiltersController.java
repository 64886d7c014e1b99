/*
 * Runs the filter dialog through the model. Opening it prepares filters, resets the selection and
 * marks the dialog open, and dismissing it discards pending changes and notifies listeners. After
 * dismissal, a dirty filter state is applied and the results refreshed; otherwise the filters are
 * reverted, the summary is hidden and the refresh is cancelled.
 */
package unnamed;

import android.app.AlertDialog;

public final class SearchFiltersController implements AlertDialogHost {
    private SearchFiltersModel model;

    public SearchFiltersController(SearchFiltersModel model) { this.model = model; }

    @Override
    public void showDialog() {
        model.prepareFilters();
        model.resetSelection();
        model.markDialogOpen();
    }

    @Override
    public void dismissDialog() { model.discardPendingChanges(); model.notifyFiltersChanged(); }

    @Override
    public void onDialogDismissed() {
        if (model.isFilterDirty()) { model.applyFilters(); model.updateFilterSummary(); model.refreshResults(); }
        else { model.revertFilters(); model.hideFilterSummary(); model.cancelRefresh(); }
    }

    @Override
    public void configureDialog(int which, AlertDialog.Builder builder) {}
}
