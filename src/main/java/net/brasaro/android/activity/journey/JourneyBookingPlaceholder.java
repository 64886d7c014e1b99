/*
 * Empty class with no members; BookingAgentAdapterFactory takes one in its constructor.
 */
package net.brasaro.android.activity.journey;

public final class JourneyBookingPlaceholder {

}
