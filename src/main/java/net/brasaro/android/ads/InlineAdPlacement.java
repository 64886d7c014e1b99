/*
 * Places ads straight into a ViewGroup supplied by the caller; hide empties that group and show
 * adds nothing back.
 */
package net.brasaro.android.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

/**
 * Ad placement that expects the consuming view to provide the ad container.
 */
public final class InlineAdPlacement implements AdPlacement {
    private final ViewGroup container;

    public InlineAdPlacement(ViewGroup container) {
        super();

        this.container = container;
    }

    //region AdPlacement Members

    @Override
    public final AdPoint computeAdPoint(DisplayMetrics metrics) {
        // Converts the screen width from pixels to density-independent units and caps it at 640.
        // For example, 1080 px at density 3.0 gives 360, and 2048 px at 2.0 gives 1024, which is
        // capped to 640.
        final int screenWidth = Math.round(metrics.widthPixels / metrics.density);
        final int adWidth = Math.min(640, screenWidth);
        final AdPoint result = new AdPoint(adWidth, AdSize.a.a());
        return result;
    }

    @Override
    public final void setAdView(View adView) {
        this.container.addView(adView);
    }

    @Override
    public final void addView(View view) {
        this.container.addView(view);
    }

    @Override
    public final void hide() {
        // Removes every child, not just the ad. Since show does nothing, setAdView or addView must
        // run again to bring the ad back.
        this.container.removeAllViews();
    }

    @Override
    public final void show() {
    }

    @Override
    public final boolean isWideScreen() {
        return true;
    }

    //endregion
}
