package unnamed;

/**
 * Opens the social promotion screen when the user should see it.
 */
public interface SocialPromotionTask {
    /**
     * Does nothing when the user should not see the promotion.
     */
    void showPromotionIfEligible();
}
