package net.brasaro.android.activity;

import net.brasaro.android.api.delegates.Func0;

final class ItineraryResultsActivity$17 implements Func0
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$17(final ItineraryResultsActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final Object call() {
        // Supplies the activity's current result holder whenever it is called.
        return this.this$0.resultHolder;
    }
}
