/*
 * Rebuilds a transport RemoteSearch from a stored map. A Search from the search source is passed
 * to the handler of each registered TripItem field, in RemoteRecentField order. Then Id,
 * DeepLinkUrlPart and the UTC timestamp are read from the outer map. A handler returning true, or
 * an unparseable timestamp, makes parse return null.
 */
package net.brasaro.android.api.socialskyscanner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import com.solvito.util.Logs;

import net.brasaro.android.api.model.PlaceRepository;
import net.brasaro.android.api.model.Search;

import unnamed.SearchSource;
import unnamed.FlexibleDateFormat;
import unnamed.CabinClassSearchHandler;
import unnamed.DestinationSearchHandler;
import unnamed.EndDateSearchHandler;
import unnamed.DirectOnlyHandler;
import unnamed.OriginSearchHandler;
import unnamed.StartDateSearchHandler;
import unnamed.PassengersMapHandler;
import unnamed.SearchHandler;

public class TransportRemoteSearchParser implements RemoteSearchParser {
    private static final String logTag = Logs.buildTag("skyscanner", TransportRemoteSearchParser.class);

    private final Map<RemoteRecentField, SearchHandler> fieldParsers = new HashMap<RemoteRecentField, SearchHandler>();

    private final SimpleDateFormat dateFormat;
    private final SearchSource transportSource;

    public TransportRemoteSearchParser(final SearchSource transportSource, final PlaceRepository placeRepository, final FlexibleDateFormat flexibleDateFormat) {
        this.transportSource = transportSource;

        // Timestamps have second precision with a literal T and are read in UTC. SimpleDateFormat
        // holds parse state, so one instance should not parse on several threads at once.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        fieldParsers.put(RemoteRecentField.destination, new DestinationSearchHandler(placeRepository));
        fieldParsers.put(RemoteRecentField.origin, new OriginSearchHandler(placeRepository));
        fieldParsers.put(RemoteRecentField.cabinClass, new CabinClassSearchHandler());
        fieldParsers.put(RemoteRecentField.dateOutbound, new StartDateSearchHandler(flexibleDateFormat));
        fieldParsers.put(RemoteRecentField.dateInbound, new EndDateSearchHandler(flexibleDateFormat));
        fieldParsers.put(RemoteRecentField.isReturn, new DirectOnlyHandler());
        // PassengerInfo and Passengers each get their own PassengersMapHandler.
        // TransportSearchTripItemMapper writes PassengerInfo, while
        // SingleMapperRemoteSearchSerializer renames it to Passengers.
        fieldParsers.put(RemoteRecentField.passengerInfo, new PassengersMapHandler());
        fieldParsers.put(RemoteRecentField.passengers, new PassengersMapHandler());
    }

    @Override
    public final RemoteSearch parse(final Map result) {
        final Search search = transportSource.getSearch();
        boolean failed = false;
        Map tripItem = (Map) result.get(RemoteRecentField.tripItem.alias);

        // Enum order gives the handler sequence Origin, Destination, OutboundDatePart,
        // InboundDatePart, IsReturn, PassengerInfo, Passengers, CabinClass. When both passenger
        // keys exist, Passengers is handled after PassengerInfo.
        for (RemoteRecentField field : RemoteRecentField.values()) {
            if (fieldParsers.containsKey(field)) {
                // A true return ends the loop at once. A key absent from TripItem, such as
                // InboundDatePart for a one-way trip, is passed to its handler as null.
                if (fieldParsers.get(field).handle(tripItem.get(field.alias), search)) {
                    failed = true;
                    String.format("failed to parse field: %s", field);
                    break;
                }
            }
        }

        if (!failed) {
            try {
                String id = (String) result.get(RemoteRecentField.id.alias);
                String deepLinkUrlPart = (String) result.get(RemoteRecentField.deepLinkUrlPart.alias);
                Date date = dateFormat.parse((String) result.get(RemoteRecentField.utcDate.alias));
                return new RemoteSearch(date, id, deepLinkUrlPart, search);
            } catch (ParseException ex) {
                // unparseable saved date: fall through and return null
            }
        }

        return null;
    }

}
