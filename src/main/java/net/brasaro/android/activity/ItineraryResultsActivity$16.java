package net.brasaro.android.activity;

import net.brasaro.android.api.delegates.Func0;

final class ItineraryResultsActivity$16 implements Func0
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$16(final ItineraryResultsActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final Object call() {
        // Supplies the activity's current itineraries whenever it is called.
        return this.this$0.itineraries;
    }
}
