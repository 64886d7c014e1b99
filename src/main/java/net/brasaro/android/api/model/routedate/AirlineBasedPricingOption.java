/*
 * Is the PricingOption for airline-based offers: it wraps an agent, always reports a total price
 * of 0 and counts as fully facilitated when its agent does facilitated booking. Equality delegates
 * to Agent, which means it compares agent ids.
 */
package net.brasaro.android.api.model.routedate;

import java.io.Serializable;

public class AirlineBasedPricingOption implements Serializable, PricingOption {

  private static final long serialVersionUID = 1874890645867612987L;

  final Agent agent;

  public AirlineBasedPricingOption(Agent agent) {
    this.agent = agent;
  }

  public final Agent getAgent() {
    return agent;
  }

  @Override
  public final float getTotalPrice() {
    return 0;
  }

  @Override
  public final boolean isFullyFacilitated() {
    // Reads the agent's package-private field directly and returns false when there is no agent.
    return agent != null && agent.isFacilitatedBooking;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    AirlineBasedPricingOption that = (AirlineBasedPricingOption) o;
    if (agent != null ? !agent.equals(that.agent) : that.agent != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return agent != null ? agent.hashCode() : 0;
  }
}
