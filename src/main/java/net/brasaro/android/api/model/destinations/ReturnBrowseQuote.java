/*
 * Extends the one-way quote with an inbound leg to form a round trip. The outbound part is built
 * through the parent's default Outbound type, and the type is then changed to Return. For
 * DaySlot's cheapest pick, the price value is half the fare, so a round trip can be weighed
 * against one-way fares.
 */
package net.brasaro.android.api.model.destinations;

import java.util.List;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.model.routedate.Carrier;

public class ReturnBrowseQuote extends OneWayBrowseQuote {
    private static final long serialVersionUID = 2764802845255371585L;
    protected Place inboundOrigin;
    protected Place inboundDestination;
    protected FlexibleDateSkyscanner inboundDepartureDate;
    protected FlexibleDateSkyscanner inboundArrivalDate;
    protected List<Carrier> inboundCarriers;
    protected List<Agent> inboundAgents;

    public ReturnBrowseQuote(
            double price,
            Place outboundOrigin,
            Place outboundDestination,
            FlexibleDateSkyscanner outboundDepartureDate,
            FlexibleDateSkyscanner outboundArrivalDate,
            List<Carrier> outboundCarriers,
            List<Agent> outboundAgents,
            Place inboundOrigin,
            Place inboundDestination,
            FlexibleDateSkyscanner inboundDepartureDate,
            FlexibleDateSkyscanner inboundArrivalDate,
            List<Carrier> inboundCarriers,
            List<Agent> inboundAgents) {
        // Uses the seven-argument parent constructor, because the typed one would reject Return.
        super(price, outboundOrigin, outboundDestination, outboundDepartureDate, outboundArrivalDate, outboundCarriers, outboundAgents);

        this.inboundOrigin = inboundOrigin;
        this.inboundDestination = inboundDestination;
        this.inboundDepartureDate = inboundDepartureDate;
        this.inboundArrivalDate = inboundArrivalDate;
        this.inboundCarriers = inboundCarriers;
        this.inboundAgents = inboundAgents;
        // Must come after super so that Return replaces the Outbound type set by the parent
        // constructor; the typed constructor cannot set it directly.
        setType(Type.Return);
    }

    public final FlexibleDateSkyscanner getInboundDepartureDate() {
        return inboundDepartureDate;
    }

    @Override
    public final double getPriceValue() {
        // Half the stored price, so 300 becomes 150. DaySlot uses this value for its cheapest
        // pick, while findReturnQuote compares getPrice instead.
        return price / 2.0;
    }

    @Override
    public String toString() {
        // Adds the inbound fields after the parent's outbound text, using "unknown" for missing
        // values.
        return super.toString()
                + " inbound-origin: " + (inboundOrigin == null ? "unknown" : inboundOrigin.getCode())
                + " inbound-destination: " + (inboundDestination == null ? "unknown" : inboundDestination.getCode())
                + " inbound-date: " + (inboundDepartureDate == null ? "unknown" : inboundDepartureDate.toIsoString());
    }

}
