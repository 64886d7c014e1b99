/*
 * Places ads into a given container at the screen's full width in dp and at the same height as the
 * fixed slot; hide removes every child.
 */
package net.brasaro.android.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public final class FluidAdSlot implements AdPlacement {

    private ViewGroup container;

    public FluidAdSlot(ViewGroup container) {
        this.container = container;
    }

    @Override
    public AdPoint computeAdPoint(DisplayMetrics displayMetrics) {
        // The width is pixels divided by density, rounded: 1080 pixels at density 3.0 gives 360.
        return new AdPoint(Math.round(displayMetrics.widthPixels / displayMetrics.density), AdSize.a.a());
    }

    @Override
    public void setAdView(View adView) {
        container.addView(adView);
    }

    @Override
    public void addView(View adContainer) {
        container.addView(adContainer);
    }

    @Override
    public void hide() {
        container.removeAllViews();
    }

    @Override
    public void show() {

    }

    @Override
    public boolean isWideScreen() {
        return true;
    }


}
