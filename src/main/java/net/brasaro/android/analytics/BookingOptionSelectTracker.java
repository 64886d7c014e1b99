/*
 * Reports the price gap between two itinerary options to an event sink. The label joins both
 * prices and their rounded percentage difference.
 */
package net.brasaro.android.analytics;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.brasaro.android.api.model.journeydetails.ItineraryOption;

public final class BookingOptionSelectTracker {

    private final ItineraryOption toOption;
    private final ItineraryOption fromOption;
    private final EventSink tracker;

    public BookingOptionSelectTracker(ItineraryOption fromOption, ItineraryOption toOption, EventSink tracker) {
        this.fromOption = fromOption;
        this.toOption = toOption;
        this.tracker = tracker;
    }

    public void trackPriceDifference() {
        // Options without an enabled first agent produce no event.
        if (fromOption.getFirstAgent() != null && fromOption.getFirstAgent().isEnabled()) {
            final float fromPrice = fromOption.getTotalPrice();
            final float toPrice = toOption.getTotalPrice();
            if (toPrice == 0f) {
                // No percentage exists relative to a zero to-price, so nothing is tracked.
                return;
            }
            // Absolute percentage difference relative to the to-price. For example, from 110 and
            // to 100 gives 10.0.
            final float percentageDiff = Math.abs(((fromPrice - toPrice) / toPrice) * 100f);
            // The percentage is rounded half up to two places through BigDecimal. For example,
            // from 110 and to 100 gives the label "110.0_100.0_10.0".
            final String label = fromPrice + "_" + toPrice + "_" + new BigDecimal(percentageDiff).setScale(2, RoundingMode.HALF_UP).doubleValue();
            tracker.track("BookingPanel", "BookingOptionSelect", label);
        }
    }
}
