/*
 * Rebuilds a car-hire RemoteSearch from a stored map. It fetches a query from the details provider
 * and feeds each registered TripItem value to that field's handler. It then reads Id,
 * DeepLinkUrlPart and the UTC timestamp from the outer map. Handlers run in RemoteRecentField
 * declaration order, because the loop walks values() and not the HashMap. A handler returning
 * true, or a timestamp that will not parse, makes parse return null.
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
import net.brasaro.android.api.model.SearchQuery;

import unnamed.DetailsProvider;
import unnamed.FlexibleDateFormat;
import unnamed.LegHandler;
import unnamed.LegCountHandler;
import unnamed.EndDateLegHandler;
import unnamed.DestinationLegHandler;
import unnamed.LegTextHandler;
import unnamed.StartDateLegHandler;
import unnamed.OriginLegHandler;
import unnamed.LegTextAltHandler;

public class CarHireRemoteSearchParser implements RemoteSearchParser {
    private static final String logTag = Logs.buildTag("skyscanner", CarHireRemoteSearchParser.class);

    private final Map<RemoteRecentField, LegHandler> fieldParsers = new HashMap<RemoteRecentField, LegHandler>();

    private final SimpleDateFormat dateFormat;
    private final DetailsProvider carHireSource;

    public CarHireRemoteSearchParser(DetailsProvider carHireSource, PlaceRepository placeRepository, FlexibleDateFormat flexibleDateFormat) {
        this.carHireSource = carHireSource;

        // Timestamps are read as second-precision text with a literal T and no zone suffix,
        // interpreted as UTC. SimpleDateFormat keeps state while parsing, so one parser instance
        // should not parse on several threads at once.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Only these seven fields get handlers, so any other key in TripItem, such as Type, is
        // ignored by parse.
        fieldParsers.put(RemoteRecentField.pickUpPlace, new OriginLegHandler(placeRepository));
        fieldParsers.put(RemoteRecentField.dropOffPlace, new DestinationLegHandler(placeRepository));
        fieldParsers.put(RemoteRecentField.pickUpDate, new StartDateLegHandler(flexibleDateFormat));
        fieldParsers.put(RemoteRecentField.dropOffDate, new EndDateLegHandler(flexibleDateFormat));
        fieldParsers.put(RemoteRecentField.driverAge, new LegCountHandler());
        fieldParsers.put(RemoteRecentField.dropOffPlaceName, new LegTextHandler());
        fieldParsers.put(RemoteRecentField.pickUpPlaceName, new LegTextAltHandler());
    }

    @Override
    public final RemoteSearch parse(Map result) {
        // The query returned here is handed to every handler in turn and then wrapped in the
        // result.
        SearchQuery search = carHireSource.getDetails();
        boolean failed = false;
        Map tripItem = (Map) result.get(RemoteRecentField.tripItem.alias);

        for (RemoteRecentField field : RemoteRecentField.values()) {
            if (fieldParsers.containsKey(field)) {
                // A true return means the value was rejected, so the loop stops at once and later
                // fields are never handled. A key missing from TripItem reaches its handler as
                // null.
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
