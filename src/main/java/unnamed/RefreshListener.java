package unnamed;

/**
 * Told when the results should be refreshed.
 */
public interface RefreshListener {
    /**
     * Called each time the results should be reloaded.
     */
    void onRefresh();
}
