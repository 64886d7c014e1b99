/*
 * Renders a spinner that always has exactly one row, regardless of how many items are added. That
 * row is the closed-spinner layout with the "multiple agents" string, and its other-agents text,
 * facilitated-booking marker and logo are hidden.
 */
package net.brasaro.android.activity.journey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.R;

final class BookingAgentSpinnerAdapter extends ArrayAdapter<ItineraryBookingItem> {

    public BookingAgentSpinnerAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default row creation is not used.
        super(context, 0);
    }

    @Override
    public final int getCount() {
        // Fixed at one so the spinner shows only the summary row, whatever items are held.
        return 1;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {

        View view = convertView;

        // A recycled convertView is reused as is; only a missing one is inflated.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
            view = layoutInflater.inflate(R.layout.journey_results_booking_agent_spinner_closed, null);
        }

        ((TextView) view.findViewById(R.id.single_agent_name)).setText(R.string.journey_multipleagents);

        // These are hidden on every call, including for recycled views.
        view.findViewById(R.id.other_agents_text).setVisibility(View.GONE);
        view.findViewById(R.id.facilitated_booking).setVisibility(View.GONE);
        view.findViewById(R.id.booking_agent_logo).setVisibility(View.GONE);
        return view;

    }

}
