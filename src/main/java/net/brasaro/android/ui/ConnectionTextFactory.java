/*
 * Builds the text and target view id shown between two consecutive itinerary segments. The layover
 * length in minutes is turned into text by the duration formatter and placed in a localised
 * string, and an airport change switches both the string and the target view. When a segment or
 * date is missing, the caller gets an empty connection text.
 */
package net.brasaro.android.ui;

import net.brasaro.android.R;
import net.brasaro.android.api.model.journeydetails.ItinerarySeg;

import unnamed.StringProvider;
import unnamed.TextResolver;

public final class ConnectionTextFactory {

    private final TextResolver durationFormatter;
    private final StringProvider stringResolver;

    public ConnectionTextFactory(StringProvider stringResolver, TextResolver durationFormatter) {
        this.stringResolver = stringResolver;
        this.durationFormatter = durationFormatter;
    }

    public final ConnectionFormat buildConnection(ItinerarySeg firstSegment, ItinerarySeg secondSegment) {
        // This default is returned when either segment or the relevant date is null: empty text in
        // the ordinary connection view.
        ConnectionFormat connectionFormat =
                new ConnectionFormat("", R.id.journey_details_segment_connection_text);
        if (firstSegment != null && firstSegment.arrivalDate != null && secondSegment != null && secondSegment.departureDate != null) {
            // Milliseconds become whole minutes, truncated; e.g. arrival 10:00 and departure 11:35
            // gives 95.
            long difference =
                    (secondSegment.departureDate.getTime() - firstSegment.arrivalDate.getTime()) / 1000 / 60;
            // A zero or negative gap, such as identical or overlapping times, falls back to the
            // strings without a duration.
            if (difference > 0) {
                // Narrowing to int keeps the value for any gap below Integer.MAX_VALUE minutes.
                String durationText = durationFormatter.getText((int) difference);
                if (isAirportChange(firstSegment, secondSegment)) {
                    connectionFormat = new ConnectionFormat(
                            stringResolver.getFormattedString(R.string.journey_legdetails_change_airport_with_duration, durationText),
                            R.id.journey_details_segment_change_airport_text);
                } else {
                    connectionFormat = new ConnectionFormat(
                            stringResolver.getFormattedString(R.string.journey_connection, durationText),
                            R.id.journey_details_segment_connection_text);
                }
            } else {
                if (isAirportChange(firstSegment, secondSegment)) {
                    connectionFormat = new ConnectionFormat(
                            stringResolver.getString(R.string.journey_legdetails_change_airport),
                            R.id.journey_details_segment_change_airport_text);
                } else {
                    connectionFormat = new ConnectionFormat(
                            stringResolver.getString(R.string.journey_connection_noDuration),
                            R.id.journey_details_segment_connection_text);
                }
            }
        }
        return connectionFormat;
    }

    private boolean isAirportChange(ItinerarySeg firstSegment, ItinerarySeg secondSegment) {
        // A null destination on the first segment counts as no change; otherwise equalsPlace
        // decides against the second segment's origin, which may itself be null.
        return firstSegment.destination != null && !firstSegment.destination.equalsPlace(secondSegment.origin);
    }
}
