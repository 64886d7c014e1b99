/*
 * Lists the keys used in stored search maps, with alias holding the literal key text. The parsers
 * visit their fields in this declaration order, so reordering constants changes the order their
 * handlers run.
 */
package net.brasaro.android.api.socialskyscanner;

public enum RemoteRecentField {
    id("Id"),
    utcDate("UtcDateTimeAdded"),

    tripItem("TripItem"),

    origin("Origin"),
    destination("Destination"),
    dateOutbound("OutboundDatePart"),
    dateInbound("InboundDatePart"),
    isReturn("IsReturn"),

    passengerInfo("PassengerInfo"),
    passengers("Passengers"),
    /**
     * Adults, Children and Infants are keys of the nested passenger map, not of TripItem itself.
     */
    adult("Adults"),
    children("Children"),
    type("Type"),
    infants("Infants"),

    pickUpPlace("PickUpPlace"),
    pickUpPlaceName("PickUpPlaceName"),
    dropOffPlace("DropOffPlace"),
    dropOffPlaceName("DropOffPlaceName"),
    pickUpDate("PickUpDateTime"),
    dropOffDate("DropOffDateTime"),
    driverAge("DriverAge"),

    deepLinkUrlPart("DeepLinkUrlPart"),

    cabinClass("CabinClass"),

    checkInDate("CheckInDate"),
    checkOutDate("CheckOutDate"),
    placeName("PlaceName"),
    rooms("Rooms"),
    guests("Guests");

    public final String alias;

    RemoteRecentField(String alias) {
        this.alias = alias;
    }

}
