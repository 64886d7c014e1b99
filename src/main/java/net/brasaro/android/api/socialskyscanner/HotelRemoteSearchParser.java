/*
 * Rebuilds a hotel RemoteSearch from a stored map. A SavedSearch from the summary provider is
 * passed to the handler of each registered TripItem field. Then Id, DeepLinkUrlPart and the UTC
 * timestamp are read from the outer map. A handler returning true, or an unparseable timestamp,
 * yields null instead of a result.
 */
package net.brasaro.android.api.socialskyscanner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import com.solvito.util.Logs;

import net.brasaro.android.api.model.SavedSearch;

import unnamed.SummaryProvider;
import unnamed.FlexibleDateFormat;
import unnamed.StartDateModelHandler;
import unnamed.EndDateModelHandler;
import unnamed.ModelHandler;
import unnamed.ModelCountAltHandler;
import unnamed.ModelTextHandler;
import unnamed.ModelCountHandler;

public class HotelRemoteSearchParser implements RemoteSearchParser {
    private static final String logTag = Logs.buildTag("skyscanner", HotelRemoteSearchParser.class);

    private final Map<RemoteRecentField, ModelHandler> fieldParsers = new HashMap<RemoteRecentField, ModelHandler>();

    private final SimpleDateFormat dateFormat;
    private final SummaryProvider hotelSource;

    public HotelRemoteSearchParser(final SummaryProvider hotelSource, final FlexibleDateFormat flexibleDateFormat) {
        this.hotelSource = hotelSource;

        // Timestamps use second precision with a literal T and are read in UTC. The shared
        // SimpleDateFormat is not safe for concurrent parse calls on one instance.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        fieldParsers.put(RemoteRecentField.checkInDate, new StartDateModelHandler(flexibleDateFormat));
        fieldParsers.put(RemoteRecentField.checkOutDate, new EndDateModelHandler(flexibleDateFormat));
        fieldParsers.put(RemoteRecentField.placeName, new ModelTextHandler());
        fieldParsers.put(RemoteRecentField.rooms, new ModelCountAltHandler());
        fieldParsers.put(RemoteRecentField.guests, new ModelCountHandler());
    }

    @Override
    public final RemoteSearch parse(final Map result) {
        SavedSearch summary = hotelSource.getSummary();
        boolean failed = false;
        Map tripItem = (Map) result.get(RemoteRecentField.tripItem.alias);

        // Handlers run in RemoteRecentField declaration order, here CheckInDate, CheckOutDate,
        // PlaceName, Rooms, Guests, whatever order they were put into the map.
        for (RemoteRecentField field : RemoteRecentField.values()) {
            if (this.fieldParsers.containsKey(field)) {
                // A true result stops the loop, so fields after the rejected one are never
                // handled. A missing key arrives at its handler as null.
                if (this.fieldParsers.get(field).handle(tripItem.get(field.alias), summary)) {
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
                Date date = this.dateFormat.parse((String) result.get(RemoteRecentField.utcDate.alias));
                return new RemoteSearch(date, id, deepLinkUrlPart, summary);
            } catch (ParseException ex) {
                // unparseable saved date: fall through and return null
            }
        }

        return null;
    }
}
