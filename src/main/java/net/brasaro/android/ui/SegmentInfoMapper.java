/*
 * Flattens one itinerary segment into display strings: departure and arrival times, origin and
 * destination names, duration, a day-offset label, a carrier-and-flight-number string and the
 * carrier logo URL. Each field defaults to an empty string when its source value is missing, so a
 * segment with few values still yields a complete SegmentDisplayInfo.
 */
package net.brasaro.android.ui;

import com.solvito.util.DateUtils;

import java.util.Date;
import java.util.TimeZone;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.journeydetails.ItinerarySeg;
import net.brasaro.android.api.model.routedate.Carrier;

import unnamed.PlaceFormatter;
import unnamed.TextFormatter;

public final class SegmentInfoMapper {
    private final PlaceFormatter placeFormatter;
    private final TextFormatter timeFormatter;

    public SegmentInfoMapper(TextFormatter timeFormatter, PlaceFormatter placeFormatter) {
        this.placeFormatter = placeFormatter;
        this.timeFormatter = timeFormatter;
    }

    /**
     * The segment must not be null, since its fields are read directly.
     */
    public final SegmentDisplayInfo toSegmentInfo(ItinerarySeg segment, String carrierImageBaseUrl) {

        String departureTime = "";
        String arrivalTime = "";

        Date departureDate = segment.departureDate;
        Date arrivalDate = segment.arrivalDate;

        if (departureDate != null) {
            departureTime = formatTime(departureDate);
        }

        if (arrivalDate != null) {
            arrivalTime = formatTime(arrivalDate);
        }

        String source = "";
        Place origin = segment.origin;
        String destination = "";
        Place destinationPlace = segment.destination;
        if (origin != null) {
            source = placeFormatter.getPlainText(origin);
        }

        if (destinationPlace != null) {
            destination = placeFormatter.getPlainText(destinationPlace);
        }

        String duration = "";
        // A zero or negative duration leaves the text empty.
        if (segment.duration > 0) {
            duration = LocalizedFormatter.getInstance().formatDuration(segment.duration);
        }
        long dayOffset = 0;
        // The offset is counted in UTC, and only when both dates exist and arrival is not earlier
        // than departure; otherwise it stays 0.
        if (departureDate != null && arrivalDate != null && !arrivalDate.before(departureDate)) {
            dayOffset = DateUtils.dayCountBetween(segment.departureDate, segment.arrivalDate,
                    TimeZone.getTimeZone("UTC"), false);
        }

        String dayStr = "";
        // The label also needs a positive duration, so a segment without one never shows a day
        // offset.
        if (segment.duration > 0 && dayOffset > 0) {
            dayStr = LocalizedFormatter.getInstance().getDayOffsetLabel((int) dayOffset);
        }

        String flightNumber = "";

        StringBuilder flightNumberBuilder = new StringBuilder();
        // Without a carrier name the flight number stays empty, even when a number exists.
        if (segment.marketingCarrier != null && segment.marketingCarrier.getName() != null) {
            flightNumberBuilder.append(segment.marketingCarrier.getName());
            if (segment.flightNumber != null) {
                // Example: name "Air X", display code "AX" and number "123" give "Air X AX123"; a
                // null number gives just "Air X".
                flightNumberBuilder.append(" ").append(segment.marketingCarrier.getDisplayCode())
                        .append(segment.flightNumber);
            }

            flightNumber = flightNumberBuilder.toString();
        }

        String carrierImageUrl = "";

        Carrier marketingCarrier = segment.marketingCarrier;
        // The logo URL needs only a carrier, not a carrier name.
        if (marketingCarrier != null) {
            carrierImageUrl = marketingCarrier.buildLogoUrl(carrierImageBaseUrl);
        }

        return new SegmentDisplayInfo(departureTime, arrivalTime, source, destination,
                duration, dayStr, flightNumber,
                carrierImageUrl);
    }

    private String formatTime(Date date) {
        // The formatter's date text passes through stripHtml before it is displayed.
        return timeFormatter.stripHtml(timeFormatter.formatDate(date));
    }
}
