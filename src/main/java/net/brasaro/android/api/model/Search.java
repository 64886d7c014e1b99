/*
 * Models one mutable flight search: origin and destination places, departure and return date
 * windows, passengers, cabin class, filter and a random session id. Every setter that changes a
 * place, a date, the return flag or the cabin class ends by calling updateStages. That call clamps
 * the cabin class to what the places and dates allow and recomputes the current and next browsing
 * stage. Copies deep-copy the places, dates, passengers and filter, then rerun updateStages.
 * Equality covers route, dates, passengers, trip type and cabin class, but not filter, session or
 * stages.
 */
package net.brasaro.android.api.model;

import com.solvito.util.DateUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

import unnamed.CalendarUtils;
import unnamed.DeviceInfo;

public class Search implements Serializable {

    /**
     * Each value carries the term used when matching URLs and an analytics label. stringId is
     * mutable and shared by every user of the constant; it stays 0 until setStringId is called.
     */
    public enum CabinClass {

        Economy("Economy", "Economy"),
        PremiumEconomy("PremiumEconomy", "PremiumEc"),
        Business("Business", "Business"),
        First("First", "First");

        /**
         * Keys are the lower-cased urlTerm values filled in by the static block, so lookups are
         * case-insensitive.
         */
        private static final Map<String, Search.CabinClass> cabinClassByUrlTerm = new HashMap<String, Search.CabinClass>();

        static {
            Search.CabinClass.cabinClassByUrlTerm.put(First.urlTerm.toLowerCase(), Search.CabinClass.First);
            Search.CabinClass.cabinClassByUrlTerm.put(Economy.urlTerm.toLowerCase(), Search.CabinClass.Economy);
            Search.CabinClass.cabinClassByUrlTerm.put(Business.urlTerm.toLowerCase(), Search.CabinClass.Business);
            Search.CabinClass.cabinClassByUrlTerm.put(PremiumEconomy.urlTerm.toLowerCase(), Search.CabinClass.PremiumEconomy);
        }

        public final String urlTerm;
        public final String googleAnalyticsEventLabel;
        private int stringId;

        CabinClass(String urlTerm, String googleAnalyticsEventLabel) {
            this.urlTerm = urlTerm;
            this.googleAnalyticsEventLabel = googleAnalyticsEventLabel;
        }

        /**
         * Lower-cases the input before the lookup, so premiumeconomy and PREMIUMECONOMY both give
         * PremiumEconomy. Unknown terms give null, and a null term throws NullPointerException.
         */
        public static CabinClass fromUrlTerm(String urlTerm) {
            CabinClass found = Search.CabinClass.cabinClassByUrlTerm.containsKey(urlTerm.toLowerCase()) ?
                    Search.CabinClass.cabinClassByUrlTerm.get(urlTerm.toLowerCase()) : null;
            return found;
        }

        /**
         * A null place, or a place of any type other than 11 or 12, forces Economy; otherwise the
         * requested class is kept. Example: First with a type 15 place becomes Economy.
         */
        public static CabinClass restrictForPlace(CabinClass cabinClass, Place place) {
            if (place == null) return Economy;
            switch (place.nodeType) {
                case 11:
                case 12:
                    break;
                default:
                    cabinClass = Economy;
            }
            return cabinClass;
        }

        /**
         * Keeps the requested class only for a non-null date whose window is WindowDay. Any other
         * window, or a null date, forces Economy.
         */
        public static CabinClass restrictForDate(CabinClass cabinClass,
                                                 FlexibleDateSkyscanner date) {
            if (date == null) return Economy;
            if (date.getWindow() != FlexibleDateSkyscanner.FlexibleWindow.WindowDay) return Economy;
            return cabinClass;
        }

        /**
         * True when any of these would push First down to Economy: the departure date, the return
         * date on a return trip, the destination or the origin. The return date is skipped for
         * one-way searches.
         */
        public static boolean needsFirstClass(Search search) {
            boolean firstClass =
            (restrictForDate(Search.CabinClass.First, search.departureDate) == Economy) ||
                    (search.isReturnTrip() && restrictForDate(Search.CabinClass.First, search.returnDate) == Economy) ||
                    (restrictForPlace(Search.CabinClass.First, search.to) == Economy) ||
                    (restrictForPlace(Search.CabinClass.First, search.from) == Economy);
            return firstClass;
        }

        public final int getStringId() {
            return stringId;
        }

        public final void setStringId(int value) {
            stringId = value;
        }
    }

    public enum JourneyLeg {

        Outbound,
        Inbound
    }

    private static final long serialVersionUID = -6322060603665158941L;

    /**
     * Both stages are derived by updateStages and have no setters.
     */
    private Stage currentStage;
    private Stage nextStage;

    private CabinClass cabinClass;

    private Place from;
    private Place to;
    private FlexibleDateSkyscanner departureDate;
    private FlexibleDateSkyscanner returnDate;
    private boolean isReturn;
    private Passengers passengers;
    /**
     * Random per instance. copy and copyAsNew get a fresh id, while copyKeepingSession keeps this
     * one.
     */
    private UUID sessionId;
    private boolean showDirectFlightsOnly;
    /**
     * Null until the first call to getFilter, which creates it lazily, or until setFilter or a
     * copy sets it.
     */
    private Filter filter;

    /**
     * Starts as a return trip with both dates WindowAnytime, Economy and no places, so
     * updateStages leaves both stages Unknown.
     */
    public Search() {

        currentStage = Stage.Unknown;
        nextStage = Stage.Unknown;
        cabinClass = CabinClass.Economy;
        filter = null;
        showDirectFlightsOnly = false;

        sessionId = UUID.randomUUID();

        departureDate = new FlexibleDateSkyscanner(FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
        returnDate = new FlexibleDateSkyscanner(FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
        isReturn = true;
        passengers = new Passengers();

        updateStages();
    }

    /**
     * Defaults the cabin class when the deserialized data has none.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        if (this.cabinClass == null) {
            this.cabinClass = CabinClass.Economy;
        }
    }

    /**
     * @return The ID of the search.
     */
    public UUID getSessionId() {
        return sessionId;
    }

    /**
     * The copy gets its own new random session ID, which stays stable across getSessionId calls.
     */
    public final Search copyAsNew() {
        return this.copyTo(new Search());
    }

    /**
     * Makes the same deep copy as copy, then overwrites the fresh random id with this search's id
     * so both share a session.
     */
    public final Search copyKeepingSession() {
        Search copy = copy();
        copy.sessionId = this.getSessionId();

        return copy;
    }

    /**
     * Gives the same result as copyAsNew: a deep copy with a new random session id.
     */
    public final Search copy() {
        return this.copyTo(new Search());
    }

    /**
     * Places, dates and passengers are rebuilt, so the copy shares none of those objects with this
     * search. getFilter is used so that a source without a filter gets one created before it is
     * copied. Stages are not copied; updateStages recomputes them and may lower cabinClass.
     */
    private Search copyTo(Search copy) {

        if ( this.from != null )
        {
            copy.from = new Place(this.from);
        }

        if ( this.to != null )
        {
            copy.to = new Place(this.to);
        }

        copy.departureDate = new FlexibleDateSkyscanner(this.departureDate.getDate(), this.departureDate.getWindow());
        copy.returnDate = new FlexibleDateSkyscanner(this.returnDate.getDate(), this.returnDate.getWindow());
        copy.passengers = new Passengers(this.passengers);

        copy.filter = new Filter(this.getFilter());

        copy.isReturn = this.isReturn;
        copy.cabinClass = this.cabinClass;
        copy.showDirectFlightsOnly = this.showDirectFlightsOnly;

        // Keeps the copied filter consistent with the direct-only flag, where direct only means
        // stops is 1.
        if (copy.showDirectFlightsOnly) {
            copy.filter.stops = 1;
        }

        copy.updateStages();

        return copy;
    }

    /**
     * On tablets both dates default to single days, today and tomorrow; elsewhere they stay
     * WindowAnytime. The destination is the repository's current place, and setTo recomputes the
     * stages.
     */
    public static Search createDefault() {
        Search search = new Search();

        //Set the default departure and return dates if tablet
        DeviceInfo di = DeviceInfo.getInstance();
        if (di.isTablet()) {
            FlexibleDateSkyscanner outbound = new FlexibleDateSkyscanner(CalendarUtils.today());
            search.setDepartureDate(outbound);
            search.setReturnDate(new FlexibleDateSkyscanner(DateUtils.addDays(outbound.getDate(), 1)));
        }

        search.setTo(Place.getCurrent());
        return search;
    }

    public final boolean isShowDirectFlightsOnly() {
        return showDirectFlightsOnly;
    }

    /**
     * Touches stops only when it disagrees with the flag. Turning direct on sets stops to 1, and
     * turning it off while stops is 1 sets 7. Example: flag off with stops 3 leaves 3, and flag
     * off with stops 1 gives 7.
     */
    public final void setShowDirectFlightsOnly(boolean showDirectFlightsOnly) {
        this.showDirectFlightsOnly = showDirectFlightsOnly;

        if (getFilter().stops == 1 != showDirectFlightsOnly) {
            if (showDirectFlightsOnly) {
                getFilter().stops = 1;
            } else {
                getFilter().stops = 7;
            }
        }
    }

    public final Filter getFilter() {
        if (filter == null) {
            filter = new Filter();
        }
        return filter;
    }

    /**
     * A null value is replaced by a new Filter. The direct-only flag is then derived from the new
     * filter's stops, the reverse of setShowDirectFlightsOnly.
     */
    public final void setFilter(Filter value) {
        if (value == null) {
            value = new Filter();
        }

        filter = value;
        showDirectFlightsOnly = filter.stops == 1;
    }

    public final Search.CabinClass getCabinClass() {
        return cabinClass;
    }

    /**
     * updateStages clamps the stored value right away. Asking for First with a missing place, a
     * place that is not type 11 or 12, or a date that is not WindowDay therefore leaves Economy.
     */
    public final void setCabinClass(Search.CabinClass value) {

        cabinClass = value;
        updateStages();
    }

    /**
     * Replaces the filter and clears the direct-only flag without rerunning updateStages.
     */
    public final void resetFilter() {
        filter = new Filter();
        showDirectFlightsOnly = false;
    }

    public final Stage getCurrentStage() {
        return this.currentStage;
    }

    public final Stage getNextStage() {
        return this.nextStage;
    }

    /**
     * Replaces both places with the repository's refreshed versions, then recomputes the stages
     * because the refreshed places can carry different node types.
     */
    public final void refreshPlaces() {
        this.from = Place.refreshPlace(this.from);
        this.to = Place.refreshPlace(this.to);

        this.updateStages();
    }

    public final Place getFrom() {
        return this.from;
    }

    public final void setFrom(Place from) {
        this.from = from;
        this.updateStages();
    }

    public final Place getTo() {
        return this.to;
    }

    public final void setTo(Place to) {
        this.to = to;
        this.updateStages();
    }

    public final FlexibleDateSkyscanner getDepartureDate() {
        return this.departureDate;
    }

    /**
     * A null argument is ignored, so the previous date and stages remain; setReturnDate behaves
     * the same way.
     */
    public final void setDepartureDate(FlexibleDateSkyscanner departureDate) {
        if (departureDate != null) {
            this.departureDate = departureDate;
            updateStages();
        }
    }

    public final FlexibleDateSkyscanner getReturnDate() {
        return this.returnDate;
    }

    public final void setReturnDate(FlexibleDateSkyscanner returnDate) {
        if (returnDate != null) {
            this.returnDate = returnDate;
            updateStages();
        }
    }

    /**
     * Both dates must exist; departure must start after or include today, and the return window
     * must follow or fall inside the departure window.
     */
    public final boolean isDatesValid() {

        if (this.departureDate == null || this.returnDate == null) {
            return false;
        }

        Date today = CalendarUtils.today();

        boolean validDeparture = this.departureDate.startsAfterDate(today)
                || this.departureDate.includesDate(today);
        boolean validReturn = this.departureDate.precedesWindow(this.returnDate)
                || this.departureDate.includesWindow(this.returnDate);

        return validDeparture && validReturn;
    }

    /**
     * For a return trip with both dates set, either date being flexible counts. Otherwise only the
     * departure date is checked, and a missing departure date gives false.
     */
    public final boolean hasFlexibleDates() {

        if (this.isReturn && this.departureDate != null && this.returnDate != null) {
            return this.departureDate.isFlexible() || this.returnDate.isFlexible();
        } else if (this.departureDate != null) {
            return this.departureDate.isFlexible();
        }

        return false;
    }

    /**
     * Delegates to updateDates with preserveReturnDate false and today's date.
     */
    public final boolean updateDatesToToday(boolean makeFlexible) {
        Date today = CalendarUtils.today();
        return this.updateDates(false, today);
    }

    /**
     * A date is stale when precedesDate reports that it lies before the given date. With
     * preserveReturnDate true, a stale departure resets both dates to WindowAnytime. With false, a
     * stale departure becomes the given date and a stale return becomes the day after it. Example:
     * with the 10th, a departure on the 8th, a return on the 12th and false, the departure becomes
     * the 10th and the return is kept. Returns whether anything changed, and reruns updateStages
     * only in that case.
     */
    public final boolean updateDates(boolean preserveReturnDate, Date date) {
        boolean changed = false;
        boolean departureOutOfDate = this.departureDate != null
                && this.departureDate.precedesDate(date);
        boolean returnOutOfDate = this.returnDate != null
                && this.returnDate.precedesDate(date);

        if (departureOutOfDate) {
            if (preserveReturnDate) {
                this.departureDate = new FlexibleDateSkyscanner(
                        FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
                // Resets the return alongside the departure even when the return was still
                // current.
                returnOutOfDate = true;
            } else {
                this.departureDate = new FlexibleDateSkyscanner(date);
            }

            changed = true;
        }

        if (returnOutOfDate) {

            if (preserveReturnDate) {
                this.returnDate = new FlexibleDateSkyscanner(
                        FlexibleDateSkyscanner.FlexibleWindow.WindowAnytime);
            } else {
                this.returnDate = new FlexibleDateSkyscanner(DateUtils.addDays(date, 1));
            }

            changed = true;
        }

        if (changed) {
            this.updateStages();
        }

        return changed;
    }

    public final boolean isReturnTrip() {
        return this.isReturn;
    }

    public final void setReturnTrip(boolean isReturn) {
        this.isReturn = isReturn;
        this.updateStages();
    }

    public final Passengers getPassengers() {
        return passengers;
    }

    /**
     * Stores the reference as given, null included. Unlike the other setters it does not rerun
     * updateStages, which never reads passengers.
     */
    public final void setPassengers(Passengers value) {
        this.passengers = value;
    }

    /**
     * Swapping can change the stage, for example when a type 15 moves from destination to origin.
     */
    public final void swapFromAndTo() {
        Place temp = this.from;
        this.from = this.to;
        this.to = temp;

        this.updateStages();
    }

    /**
     * With either place missing, both stages are Unknown and cabinClass is Economy. Otherwise both
     * places clamp cabinClass, and the stage pair is chosen in this priority order: destination
     * type 17, destination type 15, origin type 15, flexible dates, and otherwise Itinerary.
     * Example: a type 15 destination and a type 15 origin give BrowseDestinationAirport, then
     * BrowseOriginAirport. Date clamping runs last, and the return date counts only on return
     * trips.
     */
    private void updateStages() {
        if (this.to == null || this.from == null) {
            this.currentStage = Stage.Unknown;
            this.nextStage = Stage.Unknown;
            cabinClass = CabinClass.Economy;
            return;
        }

        cabinClass = CabinClass.restrictForPlace(cabinClass, this.to);
        cabinClass = CabinClass.restrictForPlace(cabinClass, this.from);

        if (this.to.nodeType == 17) {
            this.currentStage = Stage.BrowseDestinationCountry;
            this.nextStage = Stage.BrowseDestinationAirport;
        } else if (this.to.nodeType == 15) {
            this.currentStage = Stage.BrowseDestinationAirport;

            if (this.from.nodeType == 15) {
                this.nextStage = Stage.BrowseOriginAirport;
            } else if (this.hasFlexibleDates()) {
                this.nextStage = Stage.BrowseCalendar;
            } else {
                this.nextStage = Stage.Itinerary;
            }
        } else if (this.from.nodeType == 15) {
            this.currentStage = Stage.BrowseOriginAirport;

            if (this.hasFlexibleDates()) {
                this.nextStage = Stage.BrowseCalendar;
            } else {
                this.nextStage = Stage.Itinerary;
            }
        } else if (this.hasFlexibleDates()) {
            this.currentStage = Stage.BrowseCalendar;
            this.nextStage = Stage.Itinerary;
        } else {
            this.currentStage = Stage.Itinerary;
            this.nextStage = Stage.Unknown;
        }

        cabinClass = CabinClass.restrictForDate(cabinClass, departureDate);
        if (isReturn) {
            cabinClass = CabinClass.restrictForDate(cabinClass, returnDate);
        }
    }

    @Override
    public String toString() {
        return this.describeState();
    }

    /**
     * Builds S{stage letter,market,currency,locale,from code,to code,departure,return,direct
     * only,return trip,cabin urlTerm,session id,passengers}, writing n for a missing place or
     * date. Both destination browse stages map to D, and Unknown and Itinerary both map to I.
     */
    public final String describeState() {
        StringBuilder text = new StringBuilder("S{");

        String status;
        switch (this.currentStage) {
            case BrowseDestinationCountry:
            case BrowseDestinationAirport:
                status = "D";
                break;
            case BrowseOriginAirport:
                status = "O";
                break;
            case BrowseCalendar:
                status = "C";
                break;
            default:
                status = "I";
                break;
        }
        text.append(status).append(",");

        text.append(AppConfig.getMarket()).append(",");
        text.append(AppConfig.getCurrencyId()).append(",");
        text.append(AppConfig.getLocale()).append(",");

        if (this.from != null) {
            text.append(this.from.getCode());
        } else {
            text.append("n");
        }
        text.append(",");

        if (this.to != null) {
            text.append(this.to.getCode());
        } else {
            text.append("n");
        }
        text.append(",");

        if (this.departureDate != null) {
            text.append(this.departureDate.toIsoString());
        } else {
            text.append("n");
        }
        text.append(",");

        if (this.returnDate != null) {
            text.append(this.returnDate.toIsoString());
        } else {
            text.append("n");
        }
        text.append(",");

        text.append(showDirectFlightsOnly).append(",");

        text.append(this.isReturn).append(",");

        text.append(this.cabinClass.urlTerm).append(",");

        text.append(this.sessionId).append(",");

        text.append(this.passengers).append("}");

        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Search)) return false;

        Search search = (Search) o;

        return equalsSearch(search);

    }

    /**
     * Compares trip type, cabin class, departure, origin, passengers and destination. The return
     * date counts only for return trips, and the filter, direct-only flag, session id and stages
     * are ignored. A null place on one side matches only a null place on the other.
     */
    public final boolean equalsSearch(Search search) {
        if (this == search) return true;
        if (search == null) return false;
        if (this.isReturn != search.isReturn) return false;
        if (this.cabinClass != search.cabinClass) return false;
        if (this.departureDate != null ? !this.departureDate.equals(search.departureDate) : search.departureDate != null)
            return false;
        if (this.from != null ? !this.from.equalsPlace(search.from) : search.from != null)
            return false;
        if (this.passengers != null ? !this.passengers.equalsPassengers(search.passengers) : search.passengers != null)
            return false;

        if (this.isReturn) {
            if (this.returnDate != null ? !this.returnDate.equals(search.returnDate) : search.returnDate != null)
                return false;
        }

        return this.to != null ? this.to.equalsPlace(search.to) : search.to == null;
    }

    /**
     * Follows equalsSearch: the return date is hashed only on return trips, so one-way searches
     * that differ only in their return date hash alike.
     */
    @Override
    public int hashCode() {
        int result = this.from != null ? this.from.hashCode() : 0;
        result = 31 * result + (this.to != null ? this.to.hashCode() : 0);
        result = 31 * result + (this.departureDate != null ? this.departureDate.hashCode() : 0);

        if (this.isReturn) {
            result = 31 * result + (this.returnDate != null ? this.returnDate.hashCode() : 0);
        }

        result = 31 * result + (this.isReturn ? 1 : 0);
        result = 31 * result + (this.cabinClass != null ? this.cabinClass.hashCode() : 0);
        result = 31 * result + (this.passengers != null ? this.passengers.hashCode() : 0);
        return result;
    }

    /**
     * The browsing steps that updateStages chooses between; describeState abbreviates them to
     * single letters.
     */
    public enum Stage {

        Unknown,
        BrowseDestinationCountry,
        BrowseDestinationAirport,
        BrowseOriginAirport,
        BrowseCalendar,
        Itinerary
    }
}
