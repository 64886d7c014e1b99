package unnamed;

/**
 * Result flags of a results screen, as ResultFlagsController drives them.
 */
public interface ResultFlagsModel {
    /**
     * Loads the flags that the controller then drives through the other calls.
     */
    void loadFlags();

    boolean hasResults();

    boolean isLoading();

    boolean isPending();

    boolean isComplete();

    void refreshFlags();

    void clearFlags();

    void resetFlagState();

    void clearNewFlags();
}
