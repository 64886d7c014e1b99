package net.brasaro.android.activity;

import android.view.View;

final class ItineraryResultsActivity$4 implements View.OnClickListener
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$4(final ItineraryResultsActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void onClick(final View view) {
        // Forwards the click, with its view, to the activity's clear filters handler.
        this.this$0.onClickClearFilters(view);
    }
}
