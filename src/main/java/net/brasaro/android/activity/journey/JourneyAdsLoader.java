/*
 * Decides whether journey screens show ads, and registers a placement for each vendor on a chain
 * builder before starting it. The banner path and the menu path both do nothing beyond hiding the
 * banner view when shouldHideAds is true. The banner path chooses the Canoe placement by offline
 * mode first, then tablet, then the sliding placement, and gives the other three vendors the
 * inline placement. The menu path gives all four vendors one menu placement.
 */
package net.brasaro.android.activity.journey;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.Menu;

import net.brasaro.android.ads.AdChainBuilder;
import net.brasaro.android.ads.AdPlacement;
import net.brasaro.android.ads.AdPlacementFactory;
import net.brasaro.android.ads.VendorType;

import unnamed.AppSettings;
import unnamed.DeviceInfo2;
import unnamed.PriceFormatter;

public final class JourneyAdsLoader {

  private final AdPlacementFactory adsProvider;
  private final AppSettings adFeatures;
  private final DeviceInfo2 regionCheck;
  private final PriceFormatter locale;


  public JourneyAdsLoader(AdPlacementFactory adsProvider, AppSettings adFeatures, DeviceInfo2 regionCheck, PriceFormatter locale) {
    this.adFeatures = adFeatures;
    this.regionCheck = regionCheck;
    this.adsProvider = adsProvider;
    this.locale = locale;
  }


  public final void showBannerAd(AdChainBuilder chainBuilder, View adView) {

    // Ads are hidden only for paid tablet users whose market is CN.
    Boolean shouldHideAds = shouldHideAds();

    if (!shouldHideAds) {
      if (adView != null) {
        // Offline mode in the CN market also hides the view, though the vendor chain still loads.
        adView.setVisibility(!chainBuilder.isAvailable() || (adFeatures.isOfflineMode() && "CN".equals(locale.getCurrencyCode())) ? View.GONE : View.VISIBLE);
      }

      // Created before the branch because up to four slots share this one inline placement.
      AdPlacement inlinePlacement = adsProvider.createInlinePlacement();
      // Offline mode is checked first, so it wins over the tablet case.
      if (adFeatures.isOfflineMode()) {
        chainBuilder.registerSlot(VendorType.Canoe, adsProvider.createFullWidthPlacement());
      } else if (regionCheck.isTablet()) {
        chainBuilder.registerSlot(VendorType.Canoe, inlinePlacement);
      } else {
        chainBuilder.registerSlot(VendorType.Canoe, adsProvider.createSlidingPlacement());
      }
      chainBuilder.registerSlot(VendorType.DFP, inlinePlacement);
      chainBuilder.registerSlot(VendorType.Fallback, inlinePlacement);
      chainBuilder.registerSlot(VendorType.InnerActive, inlinePlacement);
      // start is called only after every slot has been registered.
      chainBuilder.start();
    } else if (adView != null) {
      adView.setVisibility(View.GONE);
    }
  }

  public final void showMenuAd(AdChainBuilder chainBuilder, Menu menu, Context ctx) {
    Boolean shouldHideAds = shouldHideAds();
    // Menu ads load when ads are not hidden, as the banner does.
    if (!shouldHideAds) {
      AdPlacement menuPlacement = adsProvider.createMenuPlacement(menu, ctx, regionCheck);
      chainBuilder.registerSlot(VendorType.DFP, menuPlacement);
      chainBuilder.registerSlot(VendorType.Canoe, menuPlacement);
      chainBuilder.registerSlot(VendorType.Fallback, menuPlacement);
      chainBuilder.registerSlot(VendorType.InnerActive, menuPlacement);
      chainBuilder.start();
    }
  }

  private boolean shouldHideAds() {
    // All three conditions must hold; the market is taken from the formatter's currency code.
    return adFeatures.isPaid() && regionCheck.isTablet() && "CN".equals(locale.getCurrencyCode());
  }
}
