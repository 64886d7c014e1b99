package net.brasaro.android.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import net.brasaro.android.ads.AdChainBuilder;
import net.brasaro.android.ads.AdSlotController;
import net.brasaro.android.ads.AdSlotControllerFactory;
import net.brasaro.android.api.analytics.UserContext;

final class ItineraryResultsActivity$19 implements AdSlotControllerFactory
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$19(final ItineraryResultsActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final AdSlotController createController(final Activity activity, final View view, final UserContext userContext, final AdChainBuilder chainBuilder) {
        // The passed view is cast to ViewStub, so the ad slot view must be a ViewStub or this
        // throws ClassCastException; the user context argument is not used.
        return new AdSlotController(activity, (ViewStub)view, ItineraryResultsActivity.adPlacement, chainBuilder);
    }
}
