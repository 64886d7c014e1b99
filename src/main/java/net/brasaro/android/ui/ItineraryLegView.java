/*
 * Formats an ItineraryLeg into a single line of text set on the view itself, using a
 * DefaultTextFormatter for the times and LocalizedFormatter for the duration.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Date;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.R;
import net.brasaro.android.api.model.routedate.ItineraryLeg;

import unnamed.DefaultTextFormatter;
import unnamed.TextFormatter;

/**
 * One leg of a search result on one line: departure and arrival times, the two place codes, the
 * duration and the stops.
 */
public class ItineraryLegView extends TextView {
    private final TextFormatter timeFormatter;

    public ItineraryLegView(Context context) {
        this(context, null);
    }

    public ItineraryLegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeFormatter = new DefaultTextFormatter(context);
    }

    public void setItineraryLeg(ItineraryLeg leg) {
        // Zero stops gives the direct label, one gives the one-stop label, and any other count
        // gives the 2+ stops label.
        int stopsText = leg.getStops() == 0 ? R.string.stoprefines_direct
                : leg.getStops() == 1 ? R.string.stoprefines_oneStop : R.string.searchresults_duration_2_plus_stops;
        // The parts are joined as times, then place codes, then duration and stops, e.g.
        // "departure - arrival  LHR - BCN  duration, stops", with two spaces between groups.
        setText(formatTime(leg.getDepartureTime()) + " - " + formatTime(leg.getArrivalTime())
                + "  " + leg.getOrigin().nodeCode + " - " + leg.getDestination().nodeCode
                + "  " + LocalizedFormatter.getInstance().formatDuration(leg.getDuration())
                + ", " + getResources().getString(stopsText));
    }

    private String formatTime(Date time) {
        return timeFormatter.stripHtml(timeFormatter.formatDate(time));
    }
}
