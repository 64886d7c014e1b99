package unnamed;

/**
 * What the manage-account screen reports to its presenter.
 */
public interface ManageAccountPresenter {
    /**
     * Called each time the screen is shown.
     */
    void onShow();

    void onBack();

    void onLogout();

    void onManageAccount();
}
