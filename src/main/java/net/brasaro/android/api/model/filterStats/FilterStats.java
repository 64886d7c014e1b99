/*
 * Collects the statistics behind result filters: per-leg stats, per-carrier stats, and the origin
 * and destination places. The duration methods combine the outbound and inbound legs and skip a
 * leg whose totalCount is zero. findCarrierStats is a linear search of the carrier list.
 */
package net.brasaro.android.api.model.filterStats;

import java.io.Serializable;
import java.util.List;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.routedate.Carrier;

public class FilterStats implements Serializable {
    private static final long serialVersionUID = 845405120313806906L;
    ItineraryLegStats outboundLegStats;
    ItineraryLegStats inboundLegStats;
    List<CarrierStats> carrierStats;
    List<Place> origins;
    List<Place> destinations;

    public FilterStats(ItineraryLegStats outboundLegStats,
                       ItineraryLegStats inboundLegStats,
                       List<CarrierStats> carrierStats,
                       List<Place> origins,
                       List<Place> destinations) {

        this.outboundLegStats = outboundLegStats;
        this.inboundLegStats = inboundLegStats;
        this.carrierStats = carrierStats;
        this.origins = origins;
        this.destinations = destinations;
    }

    public final List<CarrierStats> getCarrierStats() {
        return carrierStats;
    }

    public final List<Place> getOrigins() {
        return origins;
    }

    public final List<Place> getDestinations() {
        return destinations;
    }

    /**
     * Returns the first entry whose carrier isSameCarrier as the argument, or null if none match;
     * entries with a null carrier are skipped.
     */
    public final CarrierStats findCarrierStats(Carrier carrier) {
        CarrierStats result = null;
        for (CarrierStats stats : carrierStats) {
            if (stats.carrier != null && stats.carrier.isSameCarrier(carrier)) {
                result = stats;
                break;
            }
        }
        return result;
    }

    /**
     * Both leg stats must be non-null. With an inbound max of 300 and an outbound max of 420 the
     * result is 420. If the inbound totalCount is 0, only the outbound 420 counts. If both legs
     * are empty the result is 0.
     */
    public final int getMaxDuration() {
        int maxDuration = 0;

        boolean hasReturnStats = inboundLegStats.totalCount != 0;
        boolean hasOutboundStats = outboundLegStats.totalCount != 0;

        if (hasReturnStats && hasOutboundStats) {
            maxDuration = Math.max(inboundLegStats.maxDuration, outboundLegStats.maxDuration);
        } else if (hasReturnStats) {
            maxDuration = inboundLegStats.maxDuration;
        } else if (hasOutboundStats) {
            maxDuration = outboundLegStats.maxDuration;
        }

        return maxDuration;
    }

    /**
     * Works like getMaxDuration but with Math.min, so an empty leg's minDuration never lowers the
     * result; an inbound min of 90 and an outbound min of 120 give 90.
     */
    public final int getMinDuration() {
        int minDuration = 0;

        boolean hasReturnStats = inboundLegStats.totalCount != 0;
        boolean hasOutboundStats = outboundLegStats.totalCount != 0;

        if (hasReturnStats && hasOutboundStats) {
            minDuration = Math.min(inboundLegStats.minDuration, outboundLegStats.minDuration);
        } else if (hasReturnStats) {
            minDuration = inboundLegStats.minDuration;
        } else if (hasOutboundStats) {
            minDuration = outboundLegStats.minDuration;
        }

        return minDuration;
    }
}
