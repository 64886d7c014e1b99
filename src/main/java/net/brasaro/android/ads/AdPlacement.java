package net.brasaro.android.ads;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Where an ad is put on screen: its size, how it is added, and how it is shown and hidden.
 */
public interface AdPlacement {
    /**
     * Computes the requested size of the ad view based on the size of the display.
     *
     * @return the requested size in layout independent pixels (as opposed to the default device
     * pixels).
     */
    AdPoint computeAdPoint(DisplayMetrics metrics);

    /**
     * Adds the ad view.
     */
    void setAdView(View adView);

    /**
     * Adds a view to the placement.
     */
    void addView(View view);

    /**
     * Hides the ad view.
     */
    void hide();

    /**
     * Displays the ad view.
     */
    void show();

    /**
     * Indicates whether this ad is of a size appropriate for a wide screen layout.
     * 
     * @return true if this ad is wide screen; otherwise, false.
     */
    boolean isWideScreen();
}
