/*
 * Provides a banner inflated from a local layout, with a different image when the network service
 * reports China hosts. It ignores any listener and reports itself unavailable, so the slot shows
 * it straight away without a spinner.
 */
package net.brasaro.android.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import net.brasaro.android.R;
import net.brasaro.android.api.ServiceLocator;

public final class FallbackAdVendor implements AdVendor {

    private final Activity activity;

    public static FallbackAdVendor create(Activity activity) {
        return new FallbackAdVendor(activity);
    }

    private FallbackAdVendor(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final View createView(AdPoint desiredSize) throws FailedToCreateAdView {
        // A new view is inflated on every call, without a parent, and desiredSize is not used.
        View fallbackView = LayoutInflater.from(activity).inflate(R.layout.ad_fallback_banner, null);
        if (ServiceLocator.getNetworkService().useChinaHosts()) {
            ((ImageView) fallbackView.findViewById(R.id.fallback_imageview))
                    .setImageResource(R.drawable.ad_fallback_zh);
        }
        return fallbackView;
    }

    @Override public final boolean isAvailable() { return false; }

    @Override public final void pause() { }

    @Override public final void resume() { }

    @Override public final void destroy() { }

    @Override public final String getVendorName() { return "Fallback"; }

    @Override public final void refresh() { }

    @Override public final void setListener(AdViewListener listener) { }
}
