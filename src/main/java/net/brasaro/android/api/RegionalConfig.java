/*
 * Per-culture queries on regional configuration: plugin settings, toggles for booking downloads,
 * ad slots, social providers and ads, and a search-ad text and placement setting.
 */
package net.brasaro.android.api;

import unnamed.PluginConfig;

public interface RegionalConfig {
    PluginConfig getPluginConfig(String name, String culture);
    boolean isInAppBookingDownloadEnabled(String culture);
    boolean isAdSlotEnabled(String adSlotName, String culture);
    boolean isPlaceTo(String culture);
    String getText(String culture);
    boolean isSocialProviderEnabled(String provider,String culture);
    boolean isInnerActiveAdEnabled(String culture);
}
