package net.brasaro.android.ads;

import android.view.View;

/**
 * One ad network in a chain: makes its view for a slot and reports loads through the listener.
 */
public interface AdVendor {
    boolean isAvailable();

    void pause();

    void resume();

    void destroy();

    String getVendorName();

    void refresh();

    void setListener(AdViewListener listener);

    /**
     * Callers must handle FailedToCreateAdView when no view can be made for the size.
     */
    View createView(AdPoint desiredSize) throws FailedToCreateAdView;
}
