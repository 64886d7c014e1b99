package unnamed;

import android.content.Context;

import java.util.ResourceBundle;

/**
 * Display helpers: density-independent pixels to screen pixels, from the display metrics.
 */
public final class AdEligibility {

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel, so 1dp never becomes 0 on a low-density screen.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dipToPixels(int dip, Context context) {
        return dpToPx(dip, context);
    }

    public static int dpToPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /**
     * Ads are shown in free builds; paid builds (isPaid in configuration.properties) show none.
     */
    public static boolean isEligible(Context context) {
        return !new ResourceBundleConfigReader(ResourceBundle.getBundle("configuration")).getBoolean("isPaid");
    }
}
