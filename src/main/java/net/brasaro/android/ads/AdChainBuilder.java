package net.brasaro.android.ads;

/**
 * A screen's chain of ad vendors and the slots they show in.
 */
public interface AdChainBuilder {
    /**
     * registerSlot and addVendor return the builder, so set-up calls can be chained.
     */
    AdChainBuilder registerSlot(VendorType vendorType, AdPlacement placement);

    AdChainBuilder addVendor(VendorType vendorType, AdVendor vendor);

    void pause();

    void resume();

    boolean isAvailable();

    void start();

    void showCurrentVendor();

    void destroy();
}
