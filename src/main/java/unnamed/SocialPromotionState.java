/*
 * Tells whether the social promotion should be shown and records that it was shown.
 */
package unnamed;

public abstract interface SocialPromotionState {
    public abstract boolean shouldShowPromotion();
    public abstract void markPromotionShown();
}
