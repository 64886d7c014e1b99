/*
 * Builds the TripItem map for a Search: place ids, cabin class, outbound and inbound dates, the
 * return flag and a nested passenger map. The map is tagged with Type TransportSearch so the
 * transport parser is chosen on load.
 */
package net.brasaro.android.api.socialskyscanner;

import com.solvito.android.database.Entity;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

import unnamed.FlexibleDateFormat;

public final class TransportSearchTripItemMapper implements TripItemMapper {
    private final FlexibleDateFormat dateProvider;

    public TransportSearchTripItemMapper(FlexibleDateFormat dateProvider) {
        this.dateProvider = dateProvider;
    }

    @Override
    public boolean matches(Object searchData) {
        return searchData instanceof Search;
    }

    @Override
    public Map<String, Object> toTripItemMap(Object searchData) {
        Map<String, Object> searchMap = new HashMap<String, Object>();

        Search search = (Search) searchData;
        Entity to = search.getTo();
        // A destination with oid 0 is left out. Ids below Integer.MAX_VALUE go in as Integer and
        // larger ones as Long, so oid 7 is stored as Integer 7.
        if (to != null && to.oid != 0) {
            if (to.oid < Integer.MAX_VALUE) {
                searchMap.put(RemoteRecentField.destination.alias, (int) to.oid);
            } else {
                searchMap.put(RemoteRecentField.destination.alias, to.oid);
            }
        }

        Entity from = search.getFrom();
        // The origin is written whenever it is non-null, including when its oid is 0.
        if (from != null) {
            if (from.oid < Integer.MAX_VALUE) {
                searchMap.put(RemoteRecentField.origin.alias, (int) from.oid);
            } else {
                searchMap.put(RemoteRecentField.origin.alias, from.oid);
            }
        }

        Search.CabinClass cabinClass = search.getCabinClass();
        if (cabinClass != null) {
            searchMap.put(RemoteRecentField.cabinClass.alias, cabinClass.urlTerm);
        }

        // The inbound date is written only for return trips, so one-way searches have no
        // InboundDatePart. IsReturn is written in both cases.
        if (search.isReturnTrip()) {
            putFlexibleDate(searchMap, search.getReturnDate(), RemoteRecentField.dateInbound.alias);
        }
        putFlexibleDate(searchMap, search.getDepartureDate(), RemoteRecentField.dateOutbound.alias);
        searchMap.put(RemoteRecentField.isReturn.alias, search.isReturnTrip());

        Passengers passengers = search.getPassengers();
        if (passengers != null) {
            // A null Passengers object leaves PassengerInfo out of the map entirely.
            Map<String, Integer> passengersMap = new HashMap<String, Integer>();
            passengersMap.put(RemoteRecentField.adult.alias, passengers.getAdult());
            passengersMap.put(RemoteRecentField.children.alias, passengers.getChild());
            passengersMap.put(RemoteRecentField.infants.alias, passengers.getInfant());
            searchMap.put(RemoteRecentField.passengerInfo.alias, passengersMap);
        }

        searchMap.put(RemoteRecentField.type.alias, RemoteRecentType.transportSearch.alias);
        return searchMap;
    }

    /**
     * Skips null dates and dates whose window is WindowAnytime, so such a date produces no key at
     * all.
     */
    private void putFlexibleDate(Map<String, Object> searchMap, FlexibleDateSkyscanner date, String key) {
        if (date != null && date.getWindow() != FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime) {
            searchMap.put(key, this.dateProvider.format(date));
        }
    }

}
