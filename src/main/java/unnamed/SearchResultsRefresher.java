/*
 * Reloads search results by clearing the model's results first and then fetching them again.
 */
package unnamed;

public final class SearchResultsRefresher implements SearchRefreshCallbacks {
    private SearchResultsModel model;

    public SearchResultsRefresher(SearchResultsModel model) { this.model = model; }

    @Override
    public void reloadResults() { model.clearResults(); model.fetchResults(); }
}
