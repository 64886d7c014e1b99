/*
 * Holds one bookable piece of an itinerary: its booking status, a price and an alternate-currency
 * price, the quoting agent, a deep link, and the outbound and inbound departure times and places.
 * The constructor fills the pricing and agent fields, and the route fields are filled afterwards
 * through setters. equals compares every field, using equalsPlace for the Place fields. hashCode
 * folds the same fields together with the usual multiplier of 31. Instances are Serializable,
 * which lets ItineraryOption write lists of them into an Android Parcel.
 */
package net.brasaro.android.api.model.journeydetails;

import java.io.Serializable;
import java.util.Date;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.routedate.Agent;

/**
 * Value object whose equality covers all thirteen instance fields, so two items differing only in
 * a route place or a departure time are unequal.
 */
public class ItineraryBookingItem implements Serializable {
  private static final long serialVersionUID = -4296275590160518434L;
  /**
   * Compared by identity in equals, which is enough because enum constants are singletons.
   */
  private JourneyBookingStatus status;
  private float price;
  private String alternateCurrency;
  private float alternatePrice;
  private Date minQuoteDateTime;
  private Agent agent;
  private String deepLinkUrl;
  private Date outboundDepartureDateTime;
  private Place outboundOrigin;
  private Place outboundDestination;
  private Date inboundDepartureDateTime;
  private Place inboundOrigin;
  private Place inboundDestination;


  /**
   * Leaves every reference null and both prices at 0, so any two instances built this way are
   * equal to each other.
   */
  public ItineraryBookingItem() {
  }

  /**
   * The departure times and the outbound and inbound places stay null after this constructor until
   * their setters are called, and equals and hashCode treat null as a value of its own.
   */
  public ItineraryBookingItem(JourneyBookingStatus status, float price, String alternateCurrency,
                              float alternatePrice, Date minQuoteDateTime, String deepLinkUrl, Agent agent) {
    this.status = status;
    this.price = price;
    this.alternateCurrency = alternateCurrency;
    this.alternatePrice = alternatePrice;
    this.minQuoteDateTime = minQuoteDateTime;
    this.deepLinkUrl = deepLinkUrl;
    this.agent = agent;
  }

  public final Agent getAgent() {
    return agent;
  }

  public final JourneyBookingStatus getStatus() {
    return status;
  }

  public final float getPrice() {
    return price;
  }

  public final String getDeepLinkUrl() {
    return deepLinkUrl;
  }

  public final void setOutboundDepartureDateTime(Date outboundDepartureDateTime) {
    this.outboundDepartureDateTime = outboundDepartureDateTime;
  }

  public final Place getOutboundOrigin() {
    return outboundOrigin;
  }

  public final void setOutboundOrigin(Place outboundOrigin) {
    this.outboundOrigin = outboundOrigin;
  }

  public final Place getOutboundDestination() {
    return outboundDestination;
  }

  public final void setOutboundDestination(Place outboundDestination) {
    this.outboundDestination = outboundDestination;
  }

  public final void setInboundDepartureDateTime(Date inboundDepartureDateTime) {
    this.inboundDepartureDateTime = inboundDepartureDateTime;
  }

  public final Place getInboundOrigin() {
    return inboundOrigin;
  }

  public final void setInboundOrigin(Place inboundOrigin) {
    this.inboundOrigin = inboundOrigin;
  }

  public final Place getInboundDestination() {
    return inboundDestination;
  }

  public final void setInboundDestination(Place inboundDestination) {
    this.inboundDestination = inboundDestination;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ItineraryBookingItem that = (ItineraryBookingItem) o;

    // Float.compare is used instead of == so that NaN matches NaN and 0.0f differs from -0.0f; for
    // example, prices 0.0f and -0.0f make the items unequal.
    if (Float.compare(that.alternatePrice, alternatePrice) != 0) {
      return false;
    }
    if (Float.compare(that.price, price) != 0) {
      return false;
    }
    if (agent != null ? !agent.equals(that.agent) : that.agent != null) {
      return false;
    }
    if (alternateCurrency != null ? !alternateCurrency.equals(that.alternateCurrency)
                                  : that.alternateCurrency != null) {
      return false;
    }
    if (deepLinkUrl != null ? !deepLinkUrl.equals(that.deepLinkUrl) : that.deepLinkUrl != null) {
      return false;
    }
    if (inboundDepartureDateTime != null ? !inboundDepartureDateTime.equals(that.inboundDepartureDateTime)
                                         : that.inboundDepartureDateTime != null) {
      return false;
    }
    // Place fields go through equalsPlace rather than equals, so Place's own notion of sameness
    // decides this comparison.
    if (inboundDestination != null ? !inboundDestination.equalsPlace(that.inboundDestination)
                                   : that.inboundDestination != null) {
      return false;
    }
    if (inboundOrigin != null ? !inboundOrigin.equalsPlace(that.inboundOrigin) : that.inboundOrigin != null) {
      return false;
    }
    if (minQuoteDateTime != null ? !minQuoteDateTime.equals(that.minQuoteDateTime)
                                 : that.minQuoteDateTime != null) {
      return false;
    }
    if (outboundDepartureDateTime != null ? !outboundDepartureDateTime.equals(that.outboundDepartureDateTime)
                                          : that.outboundDepartureDateTime != null) {
      return false;
    }
    if (outboundDestination != null ? !outboundDestination.equalsPlace(that.outboundDestination)
                                    : that.outboundDestination != null) {
      return false;
    }
    if (outboundOrigin != null ? !outboundOrigin.equalsPlace(that.outboundOrigin) : that.outboundOrigin != null) {
      return false;
    }
    if (status != that.status) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the agent's hash, and each later field does result = 31 * result + fieldHash,
    // with null giving 0; for example, agent hash 5 and a null status give 5 * 31 + 0 = 155.
    int result = agent != null ? agent.hashCode() : 0;
    result = 31 * result + (status != null ? status.hashCode() : 0);
    // Because -0.0f != +0.0f is false, both zeros contribute 0 here, while NaN passes the test and
    // contributes its canonical floatToIntBits value.
    result = 31 * result + (price != +0.0f ? Float.floatToIntBits(price) : 0);
    result = 31 * result + (alternateCurrency != null ? alternateCurrency.hashCode() : 0);
    result = 31 * result + (alternatePrice != +0.0f ? Float.floatToIntBits(alternatePrice) : 0);
    result = 31 * result + (minQuoteDateTime != null ? minQuoteDateTime.hashCode() : 0);
    result = 31 * result + (deepLinkUrl != null ? deepLinkUrl.hashCode() : 0);
    result = 31 * result + (outboundDepartureDateTime != null ? outboundDepartureDateTime.hashCode() : 0);
    result = 31 * result + (outboundOrigin != null ? outboundOrigin.hashCode() : 0);
    result = 31 * result + (outboundDestination != null ? outboundDestination.hashCode() : 0);
    result = 31 * result + (inboundDepartureDateTime != null ? inboundDepartureDateTime.hashCode() : 0);
    result = 31 * result + (inboundOrigin != null ? inboundOrigin.hashCode() : 0);
    result = 31 * result + (inboundDestination != null ? inboundDestination.hashCode() : 0);
    return result;
  }
}
