/*
 * Maps the four vendor types to vendors given once at construction; createVendorAd returns the
 * same instance on every lookup, and null for a type without an entry.
 */
package net.brasaro.android.ads;

import java.util.HashMap;

final class VendorMap implements AdVendorFactory {
    private final HashMap<VendorType, AdVendor> vendorMap = new HashMap<>();

    VendorMap(AdVendor fallback, AdVendor canoe, AdVendor dfp, AdVendor inneractive) {
        vendorMap.put(VendorType.Fallback, fallback);
        vendorMap.put(VendorType.Canoe, canoe);
        vendorMap.put(VendorType.DFP, dfp);
        vendorMap.put(VendorType.InnerActive, inneractive);
    }

    @Override
    public AdVendor createVendorAd(VendorType vendorType) {
        return vendorMap.get(vendorType);
    }
}
