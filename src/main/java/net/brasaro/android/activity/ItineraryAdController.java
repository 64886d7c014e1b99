package net.brasaro.android.activity;

import android.view.View;

import net.brasaro.android.R;
import net.brasaro.android.ads.AdChainBuilder;
import net.brasaro.android.ads.AdSlotController;
import net.brasaro.android.ads.AdSlotControllerFactory;
import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.model.Search;

import unnamed.EmptyLifecycleListener;

/**
 * Builds the itinerary ad slot on onLoadViews, unless ads are disabled.
 */
public final class ItineraryAdController extends EmptyLifecycleListener {
    private final SkyscannerFragmentActivity activity;
    private final boolean adsDisabled;
    private final AdSlotControllerFactory controllerFactory;
    private Func0<Search> searchSupplier;
    private AdSlotController adController;

    public ItineraryAdController (Func0<Search> searchSupplier, SkyscannerFragmentActivity activity, boolean adsDisabled, AdSlotControllerFactory controllerFactory) {
        this.searchSupplier = searchSupplier;
        this.adsDisabled = adsDisabled;
        this.activity = activity;
        this.controllerFactory = controllerFactory;
    }

    @Override
    public final void onLoadViews() {
        if (!this.adsDisabled) {
            View adView = this.activity.findViewById(R.id.itinerary_results_ad_container);
            UserContext context = UserContext.DayView;
            // The search is fetched from the supplier on each onLoadViews, so the ad chain uses the
            // current search.
            AdChainBuilder adChainBuilder = AdsManager.getVendorManager().selectAd(this.activity.getLifecycleDispatcher(), this.activity, this.searchSupplier.call(), context);
            this.adController = this.controllerFactory.createController(this.activity, adView, context, adChainBuilder);
        }
    }

    public final void setAdVisible(boolean visible) {
        if (!this.adsDisabled) {
            // adController is set only in onLoadViews, so calling this before the first onLoadViews with
            // ads enabled throws NullPointerException.
            this.adController.update(visible);
        }
    }
}
