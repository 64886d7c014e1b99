/*
 * Callback that is asked to load the search results again.
 */
package unnamed;

public interface SearchRefreshCallbacks {
    void reloadResults();
}
