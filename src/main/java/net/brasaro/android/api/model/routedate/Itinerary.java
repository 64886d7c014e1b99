/*
 * Describes one priced journey: an outbound leg, an optional inbound leg, its pricing options, a
 * mobile-optimised flag and an invalid flag. The derived queries combine both legs, counting a
 * missing leg as 0, and compare marketing carriers within and across legs. Equality uses the legs'
 * ids through isSameLeg plus list equality of the pricing options. hashCode uses the same three
 * fields.
 */
package net.brasaro.android.api.model.routedate;

import java.io.Serializable;
import java.util.List;

public class Itinerary implements Serializable {
  private static final long serialVersionUID = 4025859542873467050L;

  private final ItineraryLeg outBoundLeg;
  private final ItineraryLeg inBoundLeg;
  private final List<PricingOption> pricingOptions;
  final boolean isMobileOptimised;
  /**
   * Mutable and left out of equals and hashCode, so marking an itinerary invalid does not change
   * its place in a hash set.
   */
  boolean invalid;

  public Itinerary(ItineraryLeg outBoundLeg, ItineraryLeg inBoundLeg,
                   List<PricingOption> pricingOptions, boolean isMobileOptimised) {
    this.outBoundLeg = outBoundLeg;
    this.inBoundLeg = inBoundLeg;
    this.pricingOptions = pricingOptions;
    this.isMobileOptimised = isMobileOptimised;
  }

  /**
   * Returns false for a null or empty list and stops at the first fully facilitated option.
   */
  public final boolean hasFacilitatedPricingOption() {
    if (pricingOptions != null) {
      for (PricingOption option : pricingOptions) {
        if (option.isFullyFacilitated()) {
          return true;
        }
      }
    }
    return false;
  }

  public final boolean isMobileOptimised() {
    return isMobileOptimised;
  }

  public final ItineraryLeg getOutBoundLeg() {
    return outBoundLeg;
  }

  public final ItineraryLeg getInBoundLeg() {
    return inBoundLeg;
  }

  public final boolean hasInBoundLeg() {
    return inBoundLeg != null;
  }

  public final boolean hasOutBoundLeg() {
    return outBoundLeg != null;
  }

  /**
   * Returns 0 when there are no options; an airline-based first option also yields 0 because its
   * total price is fixed at 0.
   */
  public final float getFirstPrice() {
    return pricingOptions != null && pricingOptions.size() > 0 ? pricingOptions.get(0).getTotalPrice() : 0.0f;
  }

  /**
   * Requires a non-null outbound leg. Mixed carriers within either leg give true; otherwise the
   * first carriers of the two legs are compared, so outbound [A] and inbound [B] give true, and a
   * one-way itinerary gives false.
   */
  public final boolean hasMismatchedCarriers() {
    if (outBoundLeg.hasMixedCarriers() || (hasInBoundLeg() && inBoundLeg.hasMixedCarriers())) {
      return true;
    }
    if (hasInBoundLeg() && inBoundLeg.getMarketingCarriers().size() > 0
        && outBoundLeg.getMarketingCarriers().size() > 0) {
      return !inBoundLeg.getMarketingCarriers().get(0).isSameCarrier(
          outBoundLeg.getMarketingCarriers().get(0));
    }
    return false;
  }

  /**
   * A missing leg counts as 0; for example, 1 stop outbound and 2 inbound give 2.
   */
  public final int getMaxStops() {
    return Math.max(hasOutBoundLeg() ? outBoundLeg.getStops() : 0,
                    hasInBoundLeg() ? inBoundLeg.getStops() : 0);
  }

  public final int getMaxDuration() {
    return Math.max(hasOutBoundLeg() ? outBoundLeg.getDuration() : 0,
                    hasInBoundLeg() ? inBoundLeg.getDuration() : 0);
  }

  public final boolean isInvalid() {
    return invalid;
  }

  public final void markInvalid(boolean invalid) {
    this.invalid = true;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Itinerary itinerary = (Itinerary) o;
    if (this == itinerary) {
      return true;
    }
    if (itinerary == null) {
      return false;
    }
    if (inBoundLeg != null ? !inBoundLeg.isSameLeg(itinerary.inBoundLeg) : itinerary.inBoundLeg != null) {
      return false;
    }
    if (outBoundLeg != null ? !outBoundLeg.isSameLeg(itinerary.outBoundLeg) : itinerary.outBoundLeg != null) {
      return false;
    }
    if (pricingOptions != null ? !pricingOptions.equals(itinerary.pricingOptions) : itinerary.pricingOptions != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The leg hash codes come from their ids, which agrees with the id-only isSameLeg used in
    // equals.
    int result = outBoundLeg != null ? outBoundLeg.hashCode() : 0;
    result = 31 * result + (inBoundLeg != null ? inBoundLeg.hashCode() : 0);
    result = 31 * result + (pricingOptions != null ? pricingOptions.hashCode() : 0);
    return result;
  }

  /**
   * Adds the two leg durations with a missing leg as 0; for example, 120 and 95 give 215.
   */
  public final int getTotalDuration() {
    return (outBoundLeg == null ? 0 : outBoundLeg.getDuration()) + (inBoundLeg == null ? 0 : inBoundLeg
        .getDuration());
  }
}
