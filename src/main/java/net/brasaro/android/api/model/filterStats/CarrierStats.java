/*
 * Holds per-carrier filter numbers: direct and indirect counts and the cheapest price. The fields
 * have package access so FilterStats.findCarrierStats can read carrier directly.
 */
package net.brasaro.android.api.model.filterStats;

import java.io.Serializable;

import net.brasaro.android.api.model.routedate.Carrier;

public class CarrierStats implements Serializable {
    private static final long serialVersionUID = 7247879401801401760L;

    Carrier carrier;
    int directCount;
    int indirectCount;
    float cheapestPrice;

    public CarrierStats(Carrier carrier, int directCount, int indirectCount, float cheapestPrice) {
        this.carrier = carrier;
        this.directCount = directCount;
        this.indirectCount = indirectCount;
        this.cheapestPrice = cheapestPrice;
    }

    public final Carrier getCarrier() {
        return carrier;
    }
}
