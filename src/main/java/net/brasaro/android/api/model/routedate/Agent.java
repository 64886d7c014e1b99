/*
 * Describes a booking agent, such as a travel site or airline, with its booking number and several
 * flags. All fields are final and package-private, so AirlineBasedPricingOption reads
 * isFacilitatedBooking directly. Identity rests only on id: equals, hashCode and buildLogoUrl all
 * use it.
 */
package net.brasaro.android.api.model.routedate;

import java.io.Serializable;

public class Agent implements Serializable {

  private static final long serialVersionUID = 6003559709035266480L;

  /**
   * The only field used by equals and hashCode, and the file name used for the logo.
   */
  final String id;
  final String name;
  final String bookingNumber;
  final boolean isMonetized;
  final boolean isCarrier;
  final boolean isPremiumRateBookingNumber;
  final boolean mobileOptimisedSite;
  final boolean isFacilitatedBooking;

  public Agent(String id, String name, String bookingNumber, boolean isMonetized,
               boolean isCarrier, boolean isPremiumRateBookingNumber, boolean mobileOptimisedSite, boolean isFacilitatedBooking) {

    // the formatted result is not used
    String.format("{id=%s, name=%s, bN=%s, m=%b, c=%b, pRBN=%b, mOS=%b, iFB=%b}",
                  id, name, bookingNumber, isMonetized, isCarrier, isPremiumRateBookingNumber,
                  mobileOptimisedSite, isFacilitatedBooking);

    this.id = id;
    this.name = name;
    this.bookingNumber = bookingNumber;
    this.isMonetized = isMonetized;
    this.isCarrier = isCarrier;
    this.isPremiumRateBookingNumber = isPremiumRateBookingNumber;
    this.mobileOptimisedSite = mobileOptimisedSite;
    this.isFacilitatedBooking = isFacilitatedBooking;
  }

  final public boolean isFacilitatedBooking() {
    return isFacilitatedBooking;
  }

  public final boolean isMobileOptimisedSite() {
    return mobileOptimisedSite;
  }

  /**
   * Reports the monetized flag under the name enabled.
   */
  public final boolean isEnabled() {
    return isMonetized;
  }

  public final String getId() {
    return id;
  }

  public final String getName() {
    return name;
  }

  public final String getBookingNumber() {
    return bookingNumber;
  }

  public final boolean isCarrier() {
    return isCarrier;
  }

  public final boolean isPremiumRateBookingNumber() {
    return isPremiumRateBookingNumber;
  }

  /**
   * Joins the base, the id and ".png"; for example, base "logos/" and id "abc" give
   * "logos/abc.png". A null id yields null rather than the text "null".
   */
  public final String buildLogoUrl(String urlBase) {
    return id == null ? null : urlBase + id + ".png";
  }

  /**
   * Two agents with the same id are equal even if their names or flags differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Agent agent = (Agent) o;

    if (id != null ? !id.equals(agent.id) : agent.id != null) {
      return false;
    }

    return true;
  }

  /**
   * Hashes only id, matching equals.
   */
  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : 0;
  }
}
