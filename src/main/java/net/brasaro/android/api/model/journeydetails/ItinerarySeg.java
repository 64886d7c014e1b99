/*
 * Describes one flight segment, with its origin, destination, departure and arrival dates, flight
 * number, marketing carrier and duration, all held in public final fields set once.
 */
package net.brasaro.android.api.model.journeydetails;

import java.io.Serializable;
import java.util.Date;

import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.routedate.Carrier;

public class ItinerarySeg implements Serializable {
  private static final long serialVersionUID = 5058336911592070417L;

  public final Place origin;
  public final Place destination;
  public final Date departureDate;
  public final Date arrivalDate;
  public final String flightNumber;
  public final Carrier marketingCarrier;
  public final int duration;

  /**
   * The parameter order differs from the field order, with duration before carrier and
   * flightNumber last, so callers must follow the signature.
   */
  public ItinerarySeg(Place origin, Place destination, Date departureDate, Date arrivalDate, int duration,
                      Carrier marketingCarrier, String flightNumber) {
    this.origin = origin;
    this.duration = duration;
    this.destination = destination;
    this.arrivalDate = arrivalDate;
    this.flightNumber = flightNumber;
    this.departureDate = departureDate;
    this.marketingCarrier = marketingCarrier;
  }
}
