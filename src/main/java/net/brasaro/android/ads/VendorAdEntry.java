/*
 * Pairs a vendor type with its ad instance, both held in final fields.
 */
package net.brasaro.android.ads;

final class VendorAdEntry {
    final VendorType vendorType;
    final AdVendor ad;

    public VendorAdEntry(VendorType vendorType, AdVendor ad) {
        super();

        this.vendorType = vendorType;
        this.ad = ad;
    }
}
