package unnamed;

/**
 * Callback type of HistoryOperations.clearAll.
 */
public interface ClearHistoryCallback {
}
