/*
 * Places ads into a given container at one fixed size taken from AdSize, whatever the display. Ad
 * views and spinner containers are added to the container, and hide removes every child.
 */
package net.brasaro.android.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public final class FixedSizeAdSlot implements AdPlacement {

    private  ViewGroup container;

    public FixedSizeAdSlot(ViewGroup container) {
        this.container = container;
    }

    @Override
    public AdPoint computeAdPoint(DisplayMetrics displayMetrics) {
        return new AdPoint(AdSize.a.b(), AdSize.a.a());
    }

    @Override
    public void setAdView(View adView) {
        container.addView(adView);
    }

    @Override
    public void addView(View adContainer) {
        container.addView( adContainer);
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
        // Always true, so the waterfall never skips a vendor because of this slot.
        return true;
    }


}
