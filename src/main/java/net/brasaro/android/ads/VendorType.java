/*
 * Names the four ad vendors; AdVendorSelector adds them in a different order.
 */
package net.brasaro.android.ads;

public enum VendorType {
    Fallback,
    Canoe,
    DFP,
    InnerActive
}
