/*
 * Lays out booking options as a vertical stack of JourneyBookingOption rows, rebuilt on each
 * setBookingOptions call. The setters store what the screen passes in. Each row's click handler
 * reads the current listener field when tapped, so the options and the listener can be set in
 * either order.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.searchresults.JourneySearchResult;

import unnamed.BookingOptionListener;
import unnamed.FeatureFlags;
import unnamed.JourneyChinaView;

/**
 * The journey screen's booking list for the Chinese build: one row per booking option, a tap on
 * a row hands the option to the listener.
 */
public class JourneyChinaLayout extends LinearLayout implements JourneyChinaView {

    private Passengers passengers;
    private Search.CabinClass cabinClass;
    private FeatureFlags flags;
    private JourneySearchResult itinerary;
    private BookingOptionListener listener;

    public JourneyChinaLayout(final Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void setPassengers(Passengers passengers) {
        this.passengers = passengers;
    }

    @Override
    public void setTravelItinerary(JourneySearchResult itinerary) {
        this.itinerary = itinerary;
    }

    @Override
    public void setCabinClass(Search.CabinClass cabinClass) {
        this.cabinClass = cabinClass;
    }

    @Override
    public void setJourneyCallback(FeatureFlags flags) {
        this.flags = flags;
    }

    @Override
    public void setBookingOptions(List<BookingOption> options) {
        // Clearing first makes each call replace the rows instead of adding to them; an empty list
        // leaves no rows.
        removeAllViews();
        // Rows follow the list's order, and each click handler keeps its own option.
        for (final BookingOption option : options) {
            JourneyBookingOption row = new JourneyBookingOption(getContext());
            row.bindOption(option);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before any listener is set does nothing.
                    if (listener != null) {
                        listener.onEntryChanged(option);
                    }
                }
            });
            addView(row);
        }
    }

    @Override
    public void setListener(BookingOptionListener listener) {
        this.listener = listener;
    }
}
