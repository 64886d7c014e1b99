package net.brasaro.android.ads;

/**
 * Builds one ad for each vendor type in a chain.
 */
public interface AdVendorFactory {
    /**
     * Creates a new vendor ad.
     */
    AdVendor createVendorAd(VendorType type);
}
