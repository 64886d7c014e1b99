/*
 * Turns a Search into a DateSummary of display dates and per-leg indices, starting from the
 * constructor's defaults. Flexible legs get flexibleIndex and keep the default date text, while
 * fixed legs get their text from dateFormatter. A null search yields the defaults with
 * isReturnTrip false, and a one-way search clears the inbound date to an empty string.
 */
package net.brasaro.android.ui;

import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class SearchDateResolver {
    private final int defaultIndex;
    private final int flexibleIndex;
    private final String outboundDate;
    private final String inboundDate;
    private final Func1<FlexibleDateSkyscanner, String> dateFormatter;

    public SearchDateResolver(int defaultIndex, int flexibleIndex, String defaultOutboundDate, String defaultInboundDate, Func1<FlexibleDateSkyscanner, String> dateFormatter) {
        this.defaultIndex = defaultIndex;
        this.flexibleIndex = flexibleIndex;
        this.outboundDate = defaultOutboundDate;
        this.inboundDate = defaultInboundDate;
        this.dateFormatter = dateFormatter;
    }

    public final DateSummary resolve(Search search) {
        int inboundIndex = this.defaultIndex;
        int outboundIndex = this.defaultIndex;
        String inboundDate = this.inboundDate;
        String outboundDate = this.outboundDate;
        boolean isReturnTrip = false;
        if (search != null) {
            final FlexibleDateSkyscanner outbound = search.getDepartureDate();
            final FlexibleDateSkyscanner inbound = search.getReturnDate();

            if (!search.isReturnTrip()) {
                inboundDate = "";
            }

            // Only one leg can get the flexible index: a flexible outbound wins, and the inbound
            // leg is checked only when the outbound is not flexible.
            if (outbound != null && outbound.isFlexible()) {
                outboundIndex = this.flexibleIndex;
            } else if (inbound != null && inbound.isFlexible()) {
                inboundIndex = this.flexibleIndex;
            }

            if (outbound != null && !outbound.isFlexible()) {
                outboundDate = this.dateFormatter.call(outbound);
                // The summary reports a return trip only when the outbound date is present and
                // fixed, so a flexible or missing outbound leaves it false.
                isReturnTrip = search.isReturnTrip();
            }
            if ((inbound != null && !inbound.isFlexible()) && search.isReturnTrip()) {
                inboundDate = this.dateFormatter.call(inbound);
            }
        }

        // DateSummary takes the inbound values before the outbound ones.
        return new DateSummary(isReturnTrip, inboundDate, outboundDate, inboundIndex, outboundIndex);
    }
}
