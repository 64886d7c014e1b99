package net.brasaro.android.activity;

import net.brasaro.android.ads.AdsManager;
import net.brasaro.android.api.delegates.Func0;

final class ItineraryResultsActivity$14 implements Func0
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$14(final ItineraryResultsActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final Object call() {
        // Negated, so this yields true when ads are disabled for this screen's placement.
        return !AdsManager.getAdsConfig().isAnyEligible(this.this$0, ItineraryResultsActivity.adPlacement);
    }
}
