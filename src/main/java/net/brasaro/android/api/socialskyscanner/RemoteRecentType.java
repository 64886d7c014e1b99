/*
 * Values of the TripItem Type key; RemoteSearchRepository looks up a parser by this alias text.
 */
package net.brasaro.android.api.socialskyscanner;

public enum RemoteRecentType {
    transportSearch("TransportSearch"),
    carHireSearch("CarHireSearch"),
    hotelSearch("HotelSearch");

    public final String alias;

    RemoteRecentType(String type) {
        this.alias = type;
    }

}
