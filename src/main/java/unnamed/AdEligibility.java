package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import java.util.ResourceBundle;

import com.solvito.android.ui.AutoResizeTextView;

import net.brasaro.android.R;

/**
 * Display helpers: density-independent pixels to screen pixels, from the display metrics.
 */
public final class AdEligibility {

    /**
     * At density 1.5, 10dp gives 15px, and 3dp gives 4.5, which rounds to 5.
     */
    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel, so 1dp never becomes 0 on a low-density screen.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * This method and the three after it all call dpToPx, so they round the same way.
     */
    public static int dipToPixels(int dip, Context context) {
        return dpToPx(dip, context);
    }

    public static int dpToPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int toPixels(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int paddingFor(int dp, Context context) {
        return dpToPx(dp, context);
    }

    public static float measureText(String text, Paint paint) {
        return paint.measureText(text);
    }

    public static float pxToDp(int px, Context context) {
        // No rounding here: at density 1.5, 10px gives about 6.67dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Screens at least 600dp wide on their shortest side. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** A screen narrower than a 320dp banner shows no ads. */
    public static boolean shouldHideAds(Context context) {
        // screenWidthDp is the current width, so the answer can change on rotation, unlike
        // isTablet's smallest width.
        return context.getResources().getConfiguration().screenWidthDp < 320;
    }

    /** Phone screens under 360dp wide. */
    public static boolean isNarrowScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 360;
    }

    /** Phone screens from 360dp wide, below tablet size. */
    public static boolean isMidSizeScreen(Context context) {
        return !isNarrowScreen(context) && !isTablet(context);
    }

    /** A banner is shown in free builds on screens wide enough for one. */
    public static boolean showsBanner(Context context) {
        return isEligible(context) && !shouldHideAds(context);
    }

    /**
     * Ads are shown in free builds; paid builds (isPaid in configuration.properties) show none.
     */
    public static boolean isEligible(Context context) {
        // The bundle is read again on every call. If the configuration bundle is missing,
        // ResourceBundle.getBundle throws MissingResourceException.
        return !new ResourceBundleConfigReader(ResourceBundle.getBundle("configuration")).getBoolean("isPaid");
    }

    /** Tablets have room for the banner in the action bar, so the ad goes there. */
    public static boolean usesActionBarAd(Context context) {
        return isTablet(context);
    }

    /** The search form's date labels can be sized to match when its layout made them resizable. */
    public static boolean supportsLabelResize(Activity activity) {
        // instanceof is false for null, so a layout without this label gives false.
        return activity.findViewById(R.id.search_depart_date_label) instanceof AutoResizeTextView;
    }
}
