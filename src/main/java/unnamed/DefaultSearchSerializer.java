/*
 * Serialises a search into one string by joining its fields with no separator. The order is origin
 * node code, destination node code, departure date in ISO form, the return date only for return
 * trips, then the adult, child and infant counts and the cabin class URL term. The search must
 * have non-null places, departure date, passengers and cabin class, or a NullPointerException
 * follows.
 */
package unnamed;

import net.brasaro.android.api.executors.SearchSerializer;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class DefaultSearchSerializer implements SearchSerializer {

    @Override
    public final String serializeSearch(Search search) {
        StringBuilder builder = new StringBuilder();
        Passengers passengers = search.getPassengers();
        Place origin = search.getFrom();
        Place fromPlace = origin;
        builder.append(fromPlace.nodeCode);

        Place destination = search.getTo();
        Place toPlace = destination;
        builder.append(toPlace.nodeCode);

        FlexibleDateSkyscanner departureDate = search.getDepartureDate();
        String startDate = departureDate.toIsoString();
        builder.append(startDate);

        // One-way trips leave the return date out entirely, so the counts follow straight after
        // the departure date.
        if (search.isReturnTrip()) {
            FlexibleDateSkyscanner returnDate = search.getReturnDate();
            String endDate = returnDate.toIsoString();
            builder.append(endDate);
        }

        // Counts are appended as decimal digits with nothing between them: 2 adults, 1 child and 0
        // infants add "210".
        int adult = passengers.getAdult();
        builder.append(adult);

        int child = passengers.getChild();
        builder.append(child);

        int infant = passengers.getInfant();
        builder.append(infant);

        Search.CabinClass cabinClass = search.getCabinClass();
        String seatClass = cabinClass.urlTerm;
        builder.append(seatClass);

        String result = builder.toString();
        return result;
    }
}
