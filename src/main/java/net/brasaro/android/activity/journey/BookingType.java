/*
 * Kinds of booking, each carrying the label used for its analytics events.
 */
package net.brasaro.android.activity.journey;

public enum BookingType {
  Main("Main"),
  Other("Other"),
  Multi("MultiBook");

  public final String gaEventLabel;

  BookingType(String gaEventLabel) {
    this.gaEventLabel = gaEventLabel;
  }
}
