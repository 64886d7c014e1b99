package net.brasaro.android.activity;

import android.widget.Toast;

import net.brasaro.android.R;

final class ItineraryResultsActivity$9 implements Runnable
{
    final ItineraryResultsActivity this$0;
    
    ItineraryResultsActivity$9(final ItineraryResultsActivity this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public final void run() {
        // Shows a long toast saying the duration filter was reset.
        Toast.makeText(this.this$0, R.string.refineresults_duration_filter_reset, 1).show();
    }
}
