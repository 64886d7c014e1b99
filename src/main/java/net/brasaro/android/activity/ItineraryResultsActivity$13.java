package net.brasaro.android.activity;

import unnamed.RefreshListener;

final class ItineraryResultsActivity$13 implements RefreshListener
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$13(final ItineraryResultsActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onRefresh() {
        // Skips the update once the screen is inactive, or before a results listener or execution
        // metadata exists, so a refresh arriving late does nothing.
        if (!this.this$0.isInactive() && this.this$0.resultsListener != null && this.this$0.itineraryExecutionMetaData != null) {
            this.this$0.resultsListener.onResultsUpdated(this.this$0.itineraryExecutionMetaData.getExecutionUuid());
        }
    }
}
