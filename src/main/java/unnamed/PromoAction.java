package unnamed;

/**
 * Menu actions of the recent-searches promotion.
 */
public interface PromoAction {
    /**
     * Called when the user picks the recent-searches entry of the promotion menu.
     */
    void onRecentSearch();

    void onRegisterOrLogIn();
}
