/*
 * Reports device traits from an Android Context: tablet status, via AdEligibility, and screen size
 * as a Point, read from the resource configuration on newer platforms and from display metrics on
 * older ones.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solvito.android.database.Point;

public final class ContextDeviceInfo implements DeviceInfo2 {

    private final Context context;

    public ContextDeviceInfo(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean isTablet() {
        return AdEligibility.isTablet(context);
    }

    @Override
    public final Point getScreenSize() {
        android.graphics.Point returnSize;

        // API level 13 and later expose screenWidthDp and screenHeightDp in the Configuration,
        // which give the available screen size in dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Configuration configuration = context.getResources().getConfiguration();
            returnSize = new android.graphics.Point(configuration.screenWidthDp, configuration.screenHeightDp);
        } else {
            // Older levels read the pixel size of the default display; both values pass through
            // AdEligibility.pxToDp, and the cast truncates them to int.
            android.view.Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            int width = (int) AdEligibility.pxToDp(dm.widthPixels, context);
            int height = (int) AdEligibility.pxToDp(dm.heightPixels, context);
            returnSize = new android.graphics.Point(width, height);
        }

        // Copies the result into the library's own Point type, which is the type DeviceInfo2
        // returns.
        return new Point(returnSize.x, returnSize.y);
    }

}
