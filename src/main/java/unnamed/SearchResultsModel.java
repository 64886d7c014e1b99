package unnamed;

/**
 * Results that can be cleared and fetched again.
 */
public interface SearchResultsModel {
    /**
     * Empties the current results; fetchResults loads them again.
     */
    void clearResults();

    void fetchResults();
}
