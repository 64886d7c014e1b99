/*
 * Holds the counts and duration range of one itinerary leg. FilterStats reads totalCount,
 * minDuration and maxDuration directly through package access. It treats a totalCount of 0 as no
 * data for the leg.
 */
package net.brasaro.android.api.model.filterStats;

import java.io.Serializable;

public class ItineraryLegStats implements Serializable {
    private static final long serialVersionUID = -8439812164923097462L;
    int directCount;
    int indirectCount;
    int multiTicketCount;
    int totalCount;

    int minDuration;
    int maxDuration;

    public ItineraryLegStats(
            int directCount,
            int indirectCount,
            int multiTicketCount,
            int totalCount,
            int minDuration,
            int maxDuration) {

        this.directCount = directCount;
        this.indirectCount = indirectCount;
        this.multiTicketCount = multiTicketCount;
        this.totalCount = totalCount;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }
}
