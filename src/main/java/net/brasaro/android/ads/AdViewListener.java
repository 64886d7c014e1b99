/*
 * Told by an ad vendor when its ad is shown or hidden.
 */
package net.brasaro.android.ads;

public interface AdViewListener {
    void onAdShown(AdVendor vendor);

    void onAdHidden(AdVendor vendor);
}
