package net.brasaro.android.ui;

import android.content.Context;

import unnamed.AdEligibility;

/**
 * Decides tablet layout from the display size in dp, so screen density does not affect the result.
 */
public final class TabletDetector
{
    /***
     * Smallest width or height in dp at which a device counts as a tablet.
     */
    private static final int THRESHOLD_TABLET = 600;

    /***
     * Return true if we're running on a tablet.
     *
     * @param context the application context
     * @return true if running on a tablet device
     */
    public static boolean isTablet(final Context context) {
        int widthDp = (int) AdEligibility.pxToDp(AdEligibility.getDisplayMetrics(context).widthPixels, context);
        int heightDp = (int) AdEligibility.pxToDp(AdEligibility.getDisplayMetrics(context).heightPixels, context);

        // The smaller side must reach 600dp, so the answer is the same in portrait and landscape.
        if (Math.min(widthDp, heightDp) >= THRESHOLD_TABLET) {
            return true;
        }

        return false;
    }

}
