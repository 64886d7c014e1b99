/*
 * Describes one way to book an itinerary: a status, whether it is airline based, a booking deep
 * link, the booking items and the items the user has ticked as done. It travels between Android
 * components as a Parcel: CREATOR calls the private constructor, which reads the fields back in
 * the same order writeToParcel wrote them. It is also Serializable. The query methods derive
 * totals, availability and agent flags from the booking items.
 */
package net.brasaro.android.api.model.journeydetails;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.brasaro.android.api.model.routedate.Agent;

public class ItineraryOption implements Parcelable, Serializable {

  private static final long serialVersionUID = -4032858840840003319L;

  private JourneyBookingStatus status;
  private String bookingDeeplinkUrl;
  private boolean isAirlineBased;
  /**
   * Both lists start empty so that the Parcel constructor can readList into them; the
   * four-argument constructor replaces bookingItems with the caller's list reference and leaves
   * the ticked list empty.
   */
  private List<ItineraryBookingItem> bookingItems = new ArrayList<ItineraryBookingItem>();
  private List<ItineraryBookingItem> bookingItemsUserTickedDone = new ArrayList<ItineraryBookingItem>();

  public ItineraryOption() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: flag byte, status name, items,
   * ticked items, deep link URL. Reordering either side breaks unparcelling.
   */
  private ItineraryOption(Parcel in) {
    isAirlineBased = in.readByte() != 0;
    status = JourneyBookingStatus.valueOf(in.readString());

    // readList appends to the existing list, using this class's loader to rebuild the Serializable
    // items.
    in.readList(bookingItems, getClass().getClassLoader());
    in.readList(bookingItemsUserTickedDone, getClass().getClassLoader());
    bookingDeeplinkUrl = in.readString();
  }

  public ItineraryOption(JourneyBookingStatus status, boolean isAirlineBased, List<ItineraryBookingItem> bookingItems,
                         String bookingDeeplinkUrl) {
    this.status = status;
    this.isAirlineBased = isAirlineBased;
    this.bookingItems = bookingItems;
    this.bookingDeeplinkUrl = bookingDeeplinkUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (isAirlineBased ? 1 : 0));
    // Writes the enum's name so that valueOf can restore it; status must be non-null when writing.
    dest.writeString(status.name());

    dest.writeList(bookingItems);
    dest.writeList(bookingItemsUserTickedDone);
    dest.writeString(bookingDeeplinkUrl);
  }

  /**
   * Android looks up this static field by name to recreate instances from a Parcel.
   */
  public static final Parcelable.Creator<ItineraryOption> CREATOR =
      new Parcelable.Creator<ItineraryOption>() {
        public ItineraryOption createFromParcel(Parcel in) {
          return new ItineraryOption(in);
        }

        public ItineraryOption[] newArray(int size) {
          return new ItineraryOption[size];
        }
      };

  public final boolean isStatusEstimatedOrFailed() {
    return status.isEstimatedOrFailed();
  }

  public final List<ItineraryBookingItem> getBookingItems() {
    return bookingItems;
  }

  /**
   * Returns null instead of throwing when there are no items.
   */
  public final ItineraryBookingItem getFirstBookingItem() {
    return bookingItems.size() > 0 ? bookingItems.get(0) : null;
  }

  public final List<ItineraryBookingItem> getBookingItemsUserTickedDone() {
    return bookingItemsUserTickedDone;
  }

  /**
   * Returns false for a null or empty list, and false as soon as any item has no agent or a
   * non-mobile site; for example, if the second of two items has a null agent, the result is
   * false.
   */
  public final boolean areAllAgentsMobileOptimised() {
    if (bookingItems == null || bookingItems.size() == 0) {
      return false;
    }

    for (ItineraryBookingItem bookingItem : bookingItems) {
      Agent agent = bookingItem.getAgent();
      if (agent == null) {
        return false;
      }

      if (!agent.isMobileOptimisedSite()) {
        return false;
      }
    }

    return true;
  }

  /**
   * For other options the prices are summed in order; for example, items priced 120.5 and 80 give
   * 200.5.
   */
  public final float getTotalPrice() {

    float total = 0;

    // airline-based options have no total price
    if (isAirlineBased) {
      return 0;
    }

    for (ItineraryBookingItem bookingItem : bookingItems) {
      total += bookingItem.getPrice();
    }

    return total;
  }

  /**
   * Returns true for an empty list; any single NotAvailable item makes the result false.
   */
  public final boolean areAllBookingItemsAvailable() {

    for (ItineraryBookingItem bookingItem : bookingItems) {
      if (bookingItem.getStatus() == JourneyBookingStatus.JourneyBookingNotAvailable) {
        return false;
      }
    }

    return true;
  }

  public final boolean hasSingleBookingItem() {
    return bookingItems.size() == 1;
  }

  public final Agent getFirstAgent() {

    if (bookingItems.size() > 0) {
      return bookingItems.get(0).getAgent();
    } else {
      return null;
    }
  }

  /**
   * Expects at least one booking item with an agent; a booking number counts only when it is
   * non-null and non-empty.
   */
  public final boolean hasBookingNumber() {
    String bookingNumber = getFirstAgent().getBookingNumber();

    return bookingNumber != null && bookingNumber.length() > 0;
  }

  public final String getBookingDeeplinkUrl() {
    return bookingDeeplinkUrl;
  }
}
