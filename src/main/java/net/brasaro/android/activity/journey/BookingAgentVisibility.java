/*
 * Once a search result has finished loading, shows or hides the "multiple bookings required"
 * label. When the first option is not the default, it also turns the booking-agent spinner into a
 * plain, unclickable view.
 */
package net.brasaro.android.activity.journey;

import android.view.View;

import net.brasaro.android.api.searchresults.JourneySearchResult;
import net.brasaro.android.R;

import unnamed.ViewAccessor;

public final class BookingAgentVisibility {

    /**
     * Looks up views by id in the host layout on each update call.
     */
    private ViewAccessor viewFinder;

    public BookingAgentVisibility(ViewAccessor viewFinder) {
        this.viewFinder = viewFinder;
    }

    public final void update(JourneySearchResult journeySearchResult) {
        // A null result, or one still waiting for more results, leaves every view as it was.
        if (journeySearchResult != null && !journeySearchResult.isMoreResultsPending()) {
            View warningTextView = viewFinder.findView(R.id.multiple_bookings_required_label);
            if (!journeySearchResult.isFirstOptionDefault()) {
                View agentSpinner = viewFinder.findView(R.id.booking_agent_spinner);
                agentSpinner.setBackgroundResource(0);
                agentSpinner.setClickable(false);
                warningTextView.setVisibility(View.VISIBLE);
            } else {
                // This branch changes only the label; it does not touch the spinner's background
                // or clickability.
                warningTextView.setVisibility(View.GONE);
            }
        }
    }

}
