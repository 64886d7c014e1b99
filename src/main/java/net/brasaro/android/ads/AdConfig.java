/*
 * Declares ad setting queries: a global switch, per-slot, per-vendor and native-ad switches, and
 * an ad path built from resources and a search.
 */
package net.brasaro.android.ads;

import net.brasaro.android.api.model.Search;

import unnamed.ResourceResolver;
import unnamed.PluginSource;

public interface AdConfig extends PluginSource
{
    boolean isAdsEnabled();
    boolean isSlotEnabled(String adSlotId);
    boolean isVendorEnabled(String vendor);
    String buildAdPath(ResourceResolver resources, Search search);
    boolean isNativeAdsEnabled();
}
