/*
 * Turns a saved search into a map keyed by remote recent-field aliases and tagged as a hotel
 * search. It holds the formatted departure and return dates as check-in and check-out, the name as
 * place name, the adult count as guests and the child count as rooms. matches tells callers which
 * items toTripItemMap can take.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.model.SavedSearch;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.api.socialskyscanner.DateStringFormatter;
import net.brasaro.android.api.socialskyscanner.RemoteRecentField;
import net.brasaro.android.api.socialskyscanner.RemoteRecentType;
import net.brasaro.android.api.socialskyscanner.TripItemMapper;

public final class RecentSearchMapper implements TripItemMapper {
    private final DateStringFormatter formatter;

    public RecentSearchMapper(DateStringFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public final boolean matches(Object item) {
        // Callers should check this first, since toTripItemMap casts without checking and throws
        // ClassCastException for any other type.
        return item instanceof SavedSearch;
    }

    @Override
    public final Map<String, Object> toTripItemMap(Object item) {
        Map<String, Object> map = new HashMap<String, Object>();
        SavedSearch search = (SavedSearch) item;
        FlexibleDateSkyscanner searchStart = search.getDepartureDate();
        FlexibleDateSkyscanner searchEnd = search.getReturnDate();
        // Both dates must be non-null, as getDate is called on each before formatting.
        String startText = formatter.format(searchStart.getDate());
        String endText = formatter.format(searchEnd.getDate());
        String name = search.getName();
        RemoteRecentType hotelSearch = RemoteRecentType.hotelSearch;
        String hotelSearchAlias = hotelSearch.alias;

        RemoteRecentField checkInDate = RemoteRecentField.checkInDate;
        String checkInDateAlias = checkInDate.alias;
        map.put(checkInDateAlias, startText);

        RemoteRecentField checkOutDate = RemoteRecentField.checkOutDate;
        String checkOutDateAlias = checkOutDate.alias;
        map.put(checkOutDateAlias, endText);

        RemoteRecentField placeName = RemoteRecentField.placeName;
        String placeNameAlias = placeName.alias;
        map.put(placeNameAlias, name);

        RemoteRecentField type = RemoteRecentField.type;
        String typeAlias = type.alias;
        // The type entry holds the hotel-search alias, not a field value from the search.
        map.put(typeAlias, hotelSearchAlias);

        // Counts are stored boxed as Integer under the guests and rooms aliases; here the adult
        // count becomes guests.
        int guests = search.getAdultCount();
        RemoteRecentField guestsField = RemoteRecentField.guests;
        String guestsFieldAlias = guestsField.alias;

        map.put(guestsFieldAlias, guests);

        // The child count is stored as the room count.
        int rooms = search.getChildCount();
        RemoteRecentField roomsField = RemoteRecentField.rooms;
        String roomsFieldAlias = roomsField.alias;

        map.put(roomsFieldAlias, rooms);


        return map;
    }
}
