/*
 * Shows or hides one ad area that is inflated from a ViewStub on first use. Eligibility is decided
 * once in the constructor. The first update allowed to show ads inflates the stub, registers the
 * slots and starts the ad chain.
 */
package net.brasaro.android.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import net.brasaro.android.api.analytics.UserContext;

import unnamed.AdEligibility;

public final class AdSlotController
{
    private final AdChainBuilder vendorFactory;
    private final boolean enabled;
    private View adView = null;
    private final ViewStub stub;

    public AdSlotController(Activity activity, ViewStub stub, UserContext userContext, AdChainBuilder vendorFactory)
    {
        this.stub = stub;
        this.vendorFactory = vendorFactory;
        // True only when isAnyEligible and shouldHideAds both return false; the value is never
        // recomputed.
        enabled = ! AdsManager.getAdsConfig().isAnyEligible(activity, userContext) && ! AdEligibility.shouldHideAds(activity);
    }

    public final void update(boolean shouldShow)
    {
        if(shouldShow && enabled)
        {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later updates.
            if(this.adView == null)
            {
                ViewGroup adView = (ViewGroup) stub.inflate();

                FixedSizeAdSlot fixedSizeAdSlot = new FixedSizeAdSlot(adView);
                FluidAdSlot fluidAdSlot = new FluidAdSlot(adView);

                // Slots are registered before start because the waterfall looks up each vendor's
                // slot by type and treats a vendor without a slot as failed.
                vendorFactory.registerSlot(VendorType.Fallback, fixedSizeAdSlot)
                        .registerSlot(VendorType.DFP, fixedSizeAdSlot)
                        .registerSlot(VendorType.InnerActive, fixedSizeAdSlot)
                        .registerSlot(VendorType.Canoe, fluidAdSlot)
                        .start();

                this.adView = adView;
            }
            setViewVisibility(this.adView, View.VISIBLE);
        }
        else
        {
            setViewVisibility(this.adView, View.GONE);
        }
    }

    private void setViewVisibility(View view, int visibility)
    {
        if (view != null)
        {
            view.setVisibility(visibility);
        }
    }
}
