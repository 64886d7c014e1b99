/*
 * Rebuilds a search's departure and return dates as flexible dates that keep only the calendar
 * day. The year, month and day are copied from each date into a supplied calendar, which is then
 * normalised. The search is changed in place and also returned.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public final class SearchDateUpdater {

    private final FlexibleDateFactory dateFactory;

    public SearchDateUpdater(FlexibleDateFactory dateFactory) {
        this.dateFactory = dateFactory;
    }

    public Search applyFlexibleDates(Search search, Calendar now, Calendar custom) {
        FlexibleDateSkyscanner departureDate = search.getDepartureDate();
        // A missing date, or one whose underlying Date is null, is left as it is.
        if (departureDate != null && departureDate.getDate() != null) {
            search.setDepartureDate(toFlexibleDate(now, custom, departureDate.getDate()));
        }

        FlexibleDateSkyscanner returnDate = search.getReturnDate();
        if (returnDate != null && returnDate.getDate() != null) {
            search.setReturnDate(toFlexibleDate(now, custom, returnDate.getDate()));
        }

        return search;
    }

    private FlexibleDateSkyscanner toFlexibleDate(Calendar calendar, Calendar customCalendar, Date date) {
        // Both calendars are overwritten on every call, and the return date reuses them after the
        // departure date, so their contents mean nothing to the caller afterwards.
        calendar.setTime(date);

        customCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        customCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        customCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

        CalendarUtils.normalize(customCalendar);
        return dateFactory.create(customCalendar.getTimeInMillis());
    }
}
