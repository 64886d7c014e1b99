/*
 * Lists the booking states an item or option can be in; fromString turns API text into a constant.
 */
package net.brasaro.android.api.model.journeydetails;

public enum JourneyBookingStatus {

  JourneyBookingCurrent,
  JourneyBookingPending,
  JourneyBookingNotAvailable,
  JourneyBookingFailed,
  JourneyBookingEstimated,
  JourneyBookingItemStatusCount;

  /**
   * Matching is exact and case-sensitive; null or unrecognised text, such as "current", falls back
   * to JourneyBookingPending. JourneyBookingItemStatusCount is never returned.
   */
  public static JourneyBookingStatus fromString(String source) {
    if (source != null) {
      if (source.equals("Current")) {
        return JourneyBookingCurrent;
      } else if (source.equals("Pending")) {
        return JourneyBookingPending;
      } else if (source.equals("NotAvailable")) {
        return JourneyBookingNotAvailable;
      } else if (source.equals("Failed")) {
        return JourneyBookingFailed;
      } else if (source.equals("Estimated")) {
        return JourneyBookingEstimated;
      }
    }
    return JourneyBookingPending;
  }

  public final boolean isEstimatedOrFailed() {
    return this == JourneyBookingEstimated || this == JourneyBookingFailed;
  }
}
