/*
 * Models a one-way browse quote. Its single leg sits in the outbound-named fields whether the type
 * is Outbound or Inbound. The short constructor sets the type to Outbound and passes everything to
 * the full constructor. The full constructor throws for any other type. ReturnBrowseQuote extends
 * this class and adds an inbound leg.
 */
package net.brasaro.android.api.model.destinations;

import java.io.Serializable;
import java.util.List;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.routedate.Agent;
import net.brasaro.android.api.model.routedate.Carrier;

/**
 * One-way browse quote model
 * <p/>
 * Makes no assumptions about direction. So either an outbound or inbound quote
 */
public class OneWayBrowseQuote extends AbstractBrowseQuote implements Serializable {
    /**
     * This fixed value keeps the serialized form stable; changing it makes Java serialization
     * reject streams written with the old value.
     */
    private static final long serialVersionUID = 1867912407274930478L;
    protected Place outboundOrigin;
    protected Place outboundDestination;
    protected FlexibleDateSkyscanner outboundDepartureDate;
    protected FlexibleDateSkyscanner outboundArrivalDate;
    protected List<Agent> outboundAgents;
    protected List<Carrier> outboundCarriers;

    public OneWayBrowseQuote(
            double price,
            Place outboundOrigin,
            Place outboundDestination,
            FlexibleDateSkyscanner outboundDepartureDate,
            FlexibleDateSkyscanner outboundArrivalDate,
            List<Carrier> outboundCarriers,
            List<Agent> outboundAgents) {

        this(price,
                outboundOrigin,
                outboundDestination,
                outboundDepartureDate,
                outboundArrivalDate,
                outboundCarriers,
                outboundAgents,
                Type.Outbound);
    }

    /**
     * The type must be Inbound or Outbound; passing Return, for example, throws
     * IllegalArgumentException after super(price) has run. The lists are stored as given.
     */
    public OneWayBrowseQuote(
            double price,
            Place outboundOrigin,
            Place outboundDestination,
            FlexibleDateSkyscanner outboundDepartureDate,
            FlexibleDateSkyscanner outboundArrivalDate,
            List<Carrier> outboundCarriers,
            List<Agent> outboundAgents,
            Type type) {

        super(price);
        if (type != Type.Inbound && type != Type.Outbound) {
            throw new IllegalArgumentException("Invalid one way browse quote type: " + type);
        }
        setType(type);
        this.outboundOrigin = outboundOrigin;
        this.outboundDestination = outboundDestination;
        this.outboundDepartureDate = outboundDepartureDate;
        this.outboundArrivalDate = outboundArrivalDate;
        this.outboundAgents = outboundAgents;
        this.outboundCarriers = outboundCarriers;
    }

    public final FlexibleDateSkyscanner getOutboundDepartureDate() {
        return outboundDepartureDate;
    }

    @Override
    public String toString() {
        // Missing places or a missing departure date print as "unknown" instead of throwing, so
        // partly filled quotes can still be turned into text.
        return super.toString()
                + " outbound-origin: " + (outboundOrigin == null ? "unknown" : outboundOrigin.getCode())
                + " outbound-destination: " + (outboundDestination == null ? "unknown" : outboundDestination.getCode())
                + " outbound-date: " + (outboundDepartureDate == null ? "unknown" : outboundDepartureDate.toIsoString());
    }
}
