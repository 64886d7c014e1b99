package unnamed;

/**
 * Where the recent-searches promotion sends the user to log in.
 */
public interface PromoView {
    /**
     * Opens the screen where the user registers or logs in.
     */
    void openLogin();
}
