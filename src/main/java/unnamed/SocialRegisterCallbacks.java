package unnamed;

/**
 * What the register dialogs' buttons ask of the screen's presenter.
 */
public interface SocialRegisterCallbacks {
    /**
     * Each method backs one dialog button.
     */
    void close();

    void openSearch();

    void retry();
}
