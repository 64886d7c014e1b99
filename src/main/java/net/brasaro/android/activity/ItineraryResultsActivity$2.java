package net.brasaro.android.activity;

import android.app.Activity;

import net.brasaro.android.analytics.BrowseViewEvents;

import unnamed.AnalyticsTrackingListener;

final class ItineraryResultsActivity$2 extends AnalyticsTrackingListener
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$2(final ItineraryResultsActivity this$0, final Activity activity) {
        super(activity);
        this.this$0 = this$0;
    }
    
    @Override
    public final void onStart() {
        // The base start handling runs first, then the day view is tracked with the current
        // search.
        super.onStart();
        BrowseViewEvents.trackDayView(this.this$0.search);
    }
}
