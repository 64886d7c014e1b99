/*
 * Gives ad code the display metrics, request and failure logging by vendor and size, and a step
 * that puts a vendor's view into its slot.
 */
package net.brasaro.android.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

public interface AdEnvironment {

    DisplayMetrics getDisplayMetrics();

    ProgressBar createAdContainer(VendorAdEntry entry, AdPlacement placement, AdPoint desiredSize, View adView);

    void logAdRequest(String vendor,int width, int height);

    void logAdFailure(String vendor,int width, int height);

}
