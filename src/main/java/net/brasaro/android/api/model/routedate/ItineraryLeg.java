/*
 * Describes one direction of a journey: an id, its endpoints, its times, its duration, its stop
 * count, its marketing carriers and a transport mode parsed from text. The two dates are copied on
 * the way in and on the way out, so callers cannot change the stored times. Equality and hashCode
 * depend only on id.
 */
package net.brasaro.android.api.model.routedate;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.brasaro.android.api.model.Place;

public class ItineraryLeg implements Serializable {
  private static final long serialVersionUID = 4104907790492279470L;

  private final String id;
  private final Place origin;
  private final Place destination;
  private final Date departureTime;
  private final Date arrivalTime;
  private final int duration;
  private final int stops;
  /**
   * Stored as the given reference and returned directly, so changes a caller makes to the list
   * show up here.
   */
  private final List<Carrier> marketingCarriers;
  private final Mode mode;

  public enum Mode {
    Flight("Flight"), Rail("Rail"), Mixed("Mixed"), Unknown("");

    public final String value;

    Mode(String value) {
      this.value = value;
    }

    /**
     * Matching is exact and case-sensitive, so "flight" gives Unknown; any text other than the
     * three names also gives Unknown.
     */
    public static Mode fromString(String value) {
      return value.equals(Flight.value) ?
             Flight : value.equals(Rail.value) ?
                      Rail : value.equals(Mixed.value) ?
                             Mixed : Unknown;
    }
  }

  public ItineraryLeg(String id, Place origin, Place destination,
                      Date departureTime,
                      Date arrivalTime, int duration, int stops, List<Carrier> marketingCarriers, String mode) {
    this.id = id;
    this.origin = origin;
    this.destination = destination;
    // Copies the instants so later changes to the caller's Date objects do not reach this leg;
    // both dates must be non-null.
    this.departureTime = new Date(departureTime.getTime());
    this.arrivalTime = new Date(arrivalTime.getTime());
    this.duration = duration;
    this.stops = stops;
    this.marketingCarriers = marketingCarriers;
    this.mode = Mode.fromString(mode);
  }

  public final String getId() {
    return id;
  }

  public final Place getOrigin() {
    return origin;
  }

  public final Place getDestination() {
    return destination;
  }

  /**
   * Returns a fresh copy each call, so changing the result leaves the leg untouched.
   */
  public final Date getDepartureTime() {
    return new Date(departureTime.getTime());
  }

  public final Date getArrivalTime() {
    return new Date(arrivalTime.getTime());
  }

  public final int getDuration() {
    return duration;
  }

  public final int getStops() {
    return stops;
  }

  public final List<Carrier> getMarketingCarriers() {
    return marketingCarriers;
  }

  /**
   * Fewer than two carriers give false; otherwise each carrier is checked against the first, so
   * [A, A, B] gives true.
   */
  public final boolean hasMixedCarriers() {
    if (marketingCarriers.size() > 1) {
      Carrier mainCarrier = marketingCarriers.get(0);
      for (Carrier c : marketingCarriers) {
        if (!c.isSameCarrier(mainCarrier)) {
          return true;
        }
      }
    }
    return false;
  }

  public final Mode getMode() {
    return mode;
  }

  @Override
  public boolean equals(Object o) {
    return this == o ? true : o == null || getClass() != o.getClass() ? false : isSameLeg((ItineraryLeg) o);
  }

  /**
   * Legs with the same id are the same leg even if their times or carriers differ.
   */
  public final boolean isSameLeg(ItineraryLeg that) {
    if (this == that) {
      return true;
    }
    if (that == null) {
      return false;

    }
    if (id != null ? !id.equals(that.id) : that.id != null) {
      return false;

    }
    return true;
  }

  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : 0;

  }
}
