/*
 * Holds the result-filter settings for a flight search and applies them in two ways. The settings
 * are allowed stop counts as a bitmask, departure and return hour windows, a maximum duration,
 * airport and carrier include or exclude sets, a sort order and a mobile-site flag. toQueryString
 * turns them into '&'-prefixed request parameters, while accepts and the matches methods test
 * single itineraries locally. The two paths share state: toQueryString can rebuild
 * airportsIncluded, which matchesAirports then reads, and matchesCarrierFilter caches its verdict
 * for mixed-carrier itineraries in transient flags that the carrier setters reset. readObject
 * converts older serialized forms to the current fields.
 */
package net.brasaro.android.api.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;

import unnamed.CalendarUtils;

public class Filter implements Serializable {
    private static final long serialVersionUID = -9024691860569309911L;
    @Deprecated
    int timeOfDayDepart = 0;
    @Deprecated
    int timeOfDayReturn = 0;
    /**
     * Hour bounds of the departure and return windows; 0 means that bound is unset, and both
     * bounds at 0 means no time filter for that leg.
     */
    int timeOfDayDepartMin = 0;
    int timeOfDayDepartMax = 0;
    int timeOfDayReturnMin = 0;
    int timeOfDayReturnMax = 0;
    /**
     * Bitmask of allowed stop counts: bit 1 is nonstop, bit 2 is one stop, bit 4 is two or more;
     * the default 7 sets all three bits and so counts as no filter.
     */
    int stops = 7;
    /**
     * Maximum total duration, compared with Itinerary.getTotalDuration; -1 means unset.
     */
    int duration = -1;
    boolean mobileSitesOnly = false;
    /**
     * Cache for matchesCarrierFilter on mixed-carrier itineraries: carriersFilterEmpty true means
     * carriersMatchCached already holds the verdict, false means it is recomputed on the next
     * mixed itinerary. Being transient, both come back false after deserialization, which forces a
     * recompute.
     */
    transient boolean carriersFilterEmpty = false;
    transient boolean carriersMatchCached = false;
    /**
     * Not read by any matching method; the carrier setters reset it to false when given an empty
     * set.
     */
    boolean allCarriersExcluded = false;
    /**
     * The included set is what matchesAirports checks, and it only matters while airportsExcluded
     * is non-empty.
     */
    Set<Place> airportsIncluded = new HashSet<Place>();
    Set<Place> airportsExcluded = new HashSet<Place>();
    @Deprecated
    Set<Carrier> carriers = new HashSet<Carrier>();
    /**
     * Carrier exclusion and inclusion are kept apart: each carrier setter clears the other set.
     */
    Set<Carrier> carriersExcluded = new HashSet<Carrier>();
    Set<Carrier> carriersIncluded = new HashSet<Carrier>();
    /**
     * 0 means no sort parameter; 1 to 6 map to the sort types in toQueryString and any other value
     * sorts by price.
     */
    int orderBy = 0;
    /**
     * Created lazily by getCalendar and reused by matchesTimeOfDay to split departure times into
     * hour and minute.
     */
    private Calendar calendar;

    public Filter() {

    }

    /**
     * Copies settings from clone, or keeps the defaults when clone is null. Airport sets are
     * copied into new HashSets so the two filters don't share set objects. Because
     * setCarriersIncluded clears carriersExcluded, a source holding both carrier sets ends up with
     * only the included one here.
     */
    public Filter(Filter clone) {
        if (clone == null) {
            return;
        }

        this.stops = clone.stops;
        this.duration = clone.duration;
        this.orderBy = clone.orderBy;

        if (clone.carriersExcluded !=null && clone.carriersExcluded.size() > 0) {
            setCarriersExcluded(new HashSet<Carrier>(clone.carriersExcluded));
        }

        if (clone.carriersIncluded !=null && clone.carriersIncluded.size() > 0) {
            setCarriersIncluded(new HashSet<Carrier>(clone.carriersIncluded));
        }

        setAirportsIncluded(new HashSet<Place>(clone.airportsIncluded));
        setAirportsExcluded(new HashSet<Place>(clone.airportsExcluded));
        this.mobileSitesOnly = clone.mobileSitesOnly;
        this.timeOfDayDepartMax = clone.timeOfDayDepartMax;
        this.timeOfDayDepartMin = clone.timeOfDayDepartMin;
        this.timeOfDayReturnMax = clone.timeOfDayReturnMax;
        this.timeOfDayReturnMin = clone.timeOfDayReturnMin;
    }

    /**
     * Synchronized so that concurrent first calls create only one Calendar, which is then reused
     * for every itinerary.
     */
    private synchronized Calendar getCalendar() {
        if (calendar == null) {
            calendar = CalendarUtils.now();
        }
        return calendar;
    }

    public final int getTimeOfDayDepartMax() {
        return timeOfDayDepartMax;
    }

    public final void setTimeOfDayDepartMax(int timeOfDayDepartMax) {
        this.timeOfDayDepartMax = timeOfDayDepartMax;
    }

    public final int getTimeOfDayDepartMin() {
        return timeOfDayDepartMin;
    }

    public final void setTimeOfDayDepartMin(int timeOfDayDepartMin) {
        this.timeOfDayDepartMin = timeOfDayDepartMin;
    }

    public final int getTimeOfDayReturnMax() {
        return timeOfDayReturnMax;
    }

    public final void setTimeOfDayReturnMax(int timeOfDayReturnMax) {
        this.timeOfDayReturnMax = timeOfDayReturnMax;
    }

    public final int getTimeOfDayReturnMin() {
        return timeOfDayReturnMin;
    }

    public final void setTimeOfDayReturnMin(int timeOfDayReturnMin) {
        this.timeOfDayReturnMin = timeOfDayReturnMin;
    }

    public final boolean isMobileSitesOnly() {
        return mobileSitesOnly;
    }

    public final void setMobileSitesOnly(boolean mobileSitesOnly) {
        this.mobileSitesOnly = mobileSitesOnly;
    }

    public final int getStops() {
        return stops;
    }

    public final void setStops(int stops) {
        this.stops = stops;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final Set<Place> getAirportsIncluded() {
        return airportsIncluded;
    }

    /**
     *
     * @param airportsIncluded are the airports to include
     * If null then clear the airportsIncluded set.
     */
    public final void setAirportsIncluded(Set<Place> airportsIncluded) {
        if (airportsIncluded == null) {
            this.airportsIncluded.clear();
        } else {
            // The given set is stored by reference, not copied, so the caller shares it with this
            // filter and sees the changes toQueryString makes to it.
            this.airportsIncluded = airportsIncluded;
        }
    }

    public final Set<Place> getAirportsExcluded() {
        return airportsExcluded;
    }

    /**
     *
     * @param airportsExcluded are the airports to exclude.
     * If null then clear the airportsExcluded set.
     */
    public final void setAirportsExcluded(Set<Place> airportsExcluded) {
        if (airportsExcluded == null) {
            this.airportsExcluded.clear();
        } else {
            // Stored by reference like the included set.
            this.airportsExcluded = airportsExcluded;
        }
    }

    public final Set<Carrier> getCarriersExcluded() {
        return carriersExcluded;
    }

    /**
     * Copies the elements into the existing set. A null or empty argument leaves no carrier
     * filter, so the mixed-carrier verdict is preset to accept and marked computed; a non-empty
     * one marks the verdict stale so matchesCarrierFilter recomputes it.
     */
    public final void setCarriersExcluded(Set<Carrier> carriersExcluded) {
        carriersIncluded.clear();
        if (carriersExcluded == null || carriersExcluded.size() == 0) {
            carriersFilterEmpty = true;
            carriersMatchCached = true;
            allCarriersExcluded = false;
        } else {
            carriersFilterEmpty = false;
        }

        this.carriersExcluded.clear();
        if (carriersExcluded != null) {
            this.carriersExcluded.addAll(carriersExcluded);
        }
    }
    public final Set<Carrier> getCarriersIncluded() {
        return carriersIncluded;
    }

    /**
     * Works like setCarriersExcluded but for inclusion; the argument must not be null, since
     * size() is called on it directly.
     */
    public final void setCarriersIncluded(Set<Carrier> carriersIncluded) {
        carriersExcluded.clear();
        if (carriersIncluded.size() == 0) {
            carriersFilterEmpty = true;
            carriersMatchCached = true;
            allCarriersExcluded = false;
        } else {
            carriersFilterEmpty = false;
        }

        this.carriersIncluded.clear();
        this.carriersIncluded.addAll(carriersIncluded);
    }

    public final boolean isAllCarriersExcluded() {
        return allCarriersExcluded;
    }

    public final void setAllCarriersExcluded(boolean allCarriersExcluded) {
        this.allCarriersExcluded = allCarriersExcluded;
    }

    public final int getOrderBy() {
        return orderBy;
    }

    public final void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Clears the sets in place, so set references handed out by the getters stay valid and become
     * empty.
     */
    public final void resetFilters() {
        stops = 7;
        timeOfDayDepartMin = 0;
        timeOfDayDepartMax = 0;
        timeOfDayReturnMin = 0;
        timeOfDayReturnMax = 0;
        duration = -1;
        airportsIncluded.clear();
        airportsExcluded.clear();
        allCarriersExcluded = false;
        carriersExcluded.clear();
        carriersIncluded.clear();
        carriersMatchCached = true;
        orderBy = 0;
        mobileSitesOnly = false;
    }

    public final boolean hasStopsFilter() {
        // Only the all-allowed value 7 means no filter, so for example stops 3 is a filter.
        return stops != 7;
    }

    public final boolean hasDepartTimeFilter() {
        return timeOfDayDepartMin != 0 || timeOfDayDepartMax != 0;
    }

    public final boolean hasReturnTimeFilter() {
        return timeOfDayReturnMin != 0 || timeOfDayReturnMax != 0;
    }

    public final boolean hasDurationFilter() {
        return duration != -1;
    }

    /**
     * Airport filtering is switched on only by exclusions; an include set on its own does not
     * count as a filter.
     */
    public final boolean hasExcludedAirports() {
        return airportsExcluded.size() != 0;
    }

    public final boolean hasCarrierFilter() {
        return carriersIncluded.size() != 0 || carriersExcluded.size() != 0;
    }


    public final boolean isMobileOnlyFilter() {
        return mobileSitesOnly;
    }

    public final boolean hasAnyFilter() {
        // orderBy is not counted, so a sort order alone reports false.
        return hasStopsFilter() || hasDepartTimeFilter() || hasReturnTimeFilter() || hasDurationFilter() || hasExcludedAirports() || hasCarrierFilter() || mobileSitesOnly;
    }

    /**
     * Besides the settings, this compares the transient cache flags, so whether two filters are
     * equal can change after matchesCarrierFilter runs; the calendar is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Filter filter = (Filter) o;

        if (allCarriersExcluded != filter.allCarriersExcluded) return false;
        if (carriersFilterEmpty != filter.carriersFilterEmpty) return false;
        if (duration != filter.duration) return false;
        if (mobileSitesOnly != filter.mobileSitesOnly) return false;
        if (carriersMatchCached != filter.carriersMatchCached) return false;
        if (orderBy != filter.orderBy) return false;
        if (stops != filter.stops) return false;
        if (timeOfDayDepartMax != filter.timeOfDayDepartMax) return false;
        if (timeOfDayDepartMin != filter.timeOfDayDepartMin) return false;
        if (timeOfDayReturnMax != filter.timeOfDayReturnMax) return false;
        if (timeOfDayReturnMin != filter.timeOfDayReturnMin) return false;
        if (airportsExcluded != null ? !airportsExcluded.equals(filter.airportsExcluded) : filter.airportsExcluded != null)
            return false;
        if (airportsIncluded != null ? !airportsIncluded.equals(filter.airportsIncluded) : filter.airportsIncluded != null)
            return false;
        if (!carriersExcluded.equals(filter.carriersExcluded)) return false;
        if (!carriersIncluded.equals(filter.carriersIncluded)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with a multiply-by-31 scheme, so equal filters always
        // get equal hashes.
        int result = timeOfDayDepartMin;
        result = 31 * result + timeOfDayDepartMax;
        result = 31 * result + timeOfDayReturnMin;
        result = 31 * result + timeOfDayReturnMax;
        result = 31 * result + stops;
        result = 31 * result + duration;
        result = 31 * result + (mobileSitesOnly ? 1 : 0);
        result = 31 * result + (carriersFilterEmpty ? 1 : 0);
        result = 31 * result + (carriersMatchCached ? 1 : 0);
        result = 31 * result + (allCarriersExcluded ? 1 : 0);
        result = 31 * result + (airportsIncluded != null ? airportsIncluded.hashCode() : 0);
        result = 31 * result + (airportsExcluded != null ? airportsExcluded.hashCode() : 0);
        result = 31 * result + carriersExcluded.hashCode();
        result = 31 * result + carriersIncluded.hashCode();
        result = 31 * result + orderBy;
        return result;
    }

    /**
     * Builds the request parameters, each starting with '&' so the result can be appended to an
     * existing query; an unsorted filter without filters gives an empty string. Example: orderBy
     * 6, stops 3 and timeOfDayDepartMin 6 give
     * "&sorttype=duration&sortorder=asc&stops=0;1;&outbounddepartstarttime=6:00". A null
     * filterStats only skips the rebuild of the airport list.
     */
    public final String toQueryString(FilterStats filterStats) {
        StringBuffer stringBuffer = new StringBuffer("");
        String sortTypeString;

        if (orderBy != 0) {
            switch (orderBy) {
                case 1:
                    sortTypeString = "outbounddeparttime";
                    break;
                case 2:
                    sortTypeString = "outboundarrivetime";
                    break;
                case 3:
                    sortTypeString = "inbounddeparttime";
                    break;
                case 4:
                    sortTypeString = "inboundarrivetime";
                    break;
                case 5:
                    sortTypeString = "carrier";
                    break;
                case 6:
                    sortTypeString = "duration";
                    break;
                default:
                    sortTypeString = "price";
                    break;
            }

            stringBuffer.append("&sorttype=").append(sortTypeString).append("&sortorder=asc");
        }

        if (hasStopsFilter()) {
            // Each set bit adds its stop count followed by ';', so stops 5 gives "0;2+;".
            stringBuffer.append("&stops=");
            if ((stops & 1) > 0) stringBuffer.append("0;");
            if ((stops & 2) > 0) stringBuffer.append("1;");
            if ((stops & 4) > 0) stringBuffer.append("2+;");
        }

        if (hasDepartTimeFilter()) {
            // Each bound is sent only when it is non-zero, as whole hours, so 18 becomes "18:00".
            if (timeOfDayDepartMin != 0) {
                stringBuffer.append(String.format("&outbounddepartstarttime=%d:00", timeOfDayDepartMin));
            }
            if (timeOfDayDepartMax != 0) {
                stringBuffer.append(String.format("&outbounddepartendtime=%d:00", timeOfDayDepartMax));
            }
        }

        if (hasReturnTimeFilter()) {
            if (timeOfDayReturnMin != 0) {
                stringBuffer.append(String.format("&inbounddepartstarttime=%d:00", timeOfDayReturnMin));
            }
            if (timeOfDayReturnMax != 0) {
                stringBuffer.append(String.format("&inbounddepartendtime=%d:00", timeOfDayReturnMax));
            }
        }

        if (hasDurationFilter()) stringBuffer.append("&duration=").append(duration);

        if (hasExcludedAirports()) {
            // The request carries included airports, not excluded ones. When stats are available,
            // the included set is rebuilt as all known origins and destinations minus the
            // exclusions, and this rewrites the field that matchesAirports later reads.
            if (filterStats != null && airportsIncluded.size() >= airportsExcluded.size()) {
                List<Place> allAirports = new LinkedList<Place>();
                allAirports.addAll(filterStats.getOrigins());
                allAirports.addAll(filterStats.getDestinations());

                // Example: origins {A, B}, destinations {C}, excluded {B}, included {A}: since 1
                // >= 1 and 3 > 1, airportsIncluded becomes {A, C}. A place that is both an origin
                // and a destination counts twice in the list size.
                if (allAirports.size() > airportsIncluded.size()) {
                    // Include every known airport except the excluded ones
                    airportsIncluded.clear();
                    airportsIncluded.addAll(allAirports);
                    airportsIncluded.removeAll(airportsExcluded);
                }
            }

            // The same list is sent as both origin and destination airports, in HashSet iteration
            // order, with each code followed by ';'.
            String airportString = "";
            for (final Place place : airportsIncluded) {
                airportString += place.nodeCode + ";";
            }
            stringBuffer.append("&originairports=").append(airportString);
            stringBuffer.append("&destinationairports=").append(airportString);
        }

        if (hasCarrierFilter()) {
            // If both carrier sets were populated, only the exclusions are sent.
            if (carriersExcluded.size() > 0) {
                stringBuffer.append("&excludecarriers=");

                for (Carrier carrier : carriersExcluded) {
                    stringBuffer.append(carrier.getId()).append(";");
                }
            } else if (carriersIncluded.size() > 0) {
                stringBuffer.append("&includecarriers=");

                for (Carrier carrier : carriersIncluded) {
                    stringBuffer.append(carrier.getId()).append(";");
                }
            }
        }

        if (mobileSitesOnly) {
            stringBuffer.append("&deeplinkwebsitetype=mobile");
        }

        return stringBuffer.toString();
    }


    /**
     * Whether the itinerary passes every part of the filter.
     */
    public final boolean accepts(Itinerary itinerary) {
        // Checks run in this order and stop at the first failure, so the carrier check, and with
        // it the mixed-carrier cache update, runs even for itineraries later rejected on other
        // grounds.
        return matchesCarrierFilter(itinerary) && matchesStops(itinerary) && matchesTimeOfDay(itinerary)
                && matchesDuration(itinerary) && matchesAirports(itinerary) && matchesMobileOnly(itinerary);
    }

    /**
     * Exclusion rejects an itinerary if any marketing carrier on either leg is excluded; inclusion
     * accepts it if at least one marketing carrier on either leg is included. Itineraries with
     * mismatched carriers are judged instead by one verdict that depends only on the filter's
     * carrier sets, computed once and reused until a carrier setter marks it stale.
     */
    public final boolean matchesCarrierFilter(Itinerary itinerary) {
        // The result for itineraries with mixed carriers is cached.
        boolean result = true;

        if (!hasCarrierFilter()) {

            // No carrier filter therefore result is true.

        } else if (itinerary.hasMismatchedCarriers()) {
            // Cache result for mixed carriers
            if (!carriersFilterEmpty) {
                // Exclusion yields accept unless some excluded carrier isMulti, and inclusion
                // yields reject unless some included carrier isMulti; setting carriersFilterEmpty
                // afterwards marks the verdict as computed.
                carriersMatchCached = true;
                if (carriersExcluded.size() > 0) {
                    for (final Carrier c : carriersExcluded) {
                        // If at least one carrier is a multi carrier then the itineraries could use the "bad" carrier.
                        if (c.isMulti()) {
                            carriersMatchCached = false;
                            break;
                        }
                    }
                } else if (carriersIncluded.size() > 0) {
                    carriersMatchCached = false;
                    for (final Carrier c : carriersIncluded) {
                        // If at least one carrier is a multi carrier then the itineraries could use the "good" carrier.
                        if (c.isMulti()) {
                            carriersMatchCached = true;
                            break;
                        }
                    }
                }
                carriersFilterEmpty = true;
            }
            result = carriersMatchCached;
        } else if (carriersExcluded.size() > 0) {
            result = true;

            // If the itineraries first leg uses a banned carrier then it should not be included
            for (final Carrier c : itinerary.getOutBoundLeg().getMarketingCarriers()) {
                if (carriersExcluded.contains(c)) {
                    result = false;
                    break;
                }
            }

            // If the itineraries second leg uses a banned carrier then it should not be included
            if (result && itinerary.hasInBoundLeg()) {
                for (final Carrier c : itinerary.getInBoundLeg().getMarketingCarriers()) {
                    if (carriersExcluded.contains(c)) {
                        result = false;
                        break;
                    }
                }
            }
        } else if (carriersIncluded.size() > 0) {
            // Starts from reject and accepts as soon as one included carrier appears on either
            // leg; any other carriers on the itinerary don't matter.
            result = false;

            // If the itineraries first leg uses a good carrier then it should be included as only good carriers are to be used
            for (final Carrier c : itinerary.getOutBoundLeg().getMarketingCarriers()) {
                if (carriersIncluded.contains(c)) {
                    result = true;
                    break;
                }
            }

            // If the itineraries second leg uses a good carrier then it should be included as only good carriers are to be used
            if (!result && itinerary.hasInBoundLeg()) {
                for (final Carrier c : itinerary.getInBoundLeg().getMarketingCarriers()) {
                    if (carriersIncluded.contains(c)) {
                        result = true;
                        break;
                    }
                }
            }

        }

        return result;
    }

    /**
     * Maps the itinerary's maximum stop count to a bit (0 to bit 1, 1 to bit 2, anything higher to
     * bit 4) and accepts only if that bit is set. Example: stops 5 accepts nonstop and
     * two-or-more-stop itineraries but rejects a one-stop one.
     */
    public final boolean matchesStops(Itinerary itinerary) {
        boolean result = true;
        if (hasStopsFilter()) {
            int possible = stops;
            switch (itinerary.getMaxStops()) {
                case 0:
                    if ((possible & 1) != 1) {
                        result = false;
                    }
                    break;
                case 1:
                    if ((possible & 2) != 2) {
                        result = false;
                    }
                    break;
                default:
                    if ((possible & 4) != 4) {
                        result = false;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * A leg without a window counts as matched. When a return window is set, a one-way itinerary
     * is rejected, because matchesReturnStart stays false without an inbound leg. Hours and
     * minutes come from the shared Calendar, so calls on one filter must not run concurrently.
     */
    public final boolean matchesTimeOfDay(Itinerary itinerary) {
        boolean matchesDepartStart = false;
        boolean matchesReturnStart = false;
        boolean result = true;

        if (!hasDepartTimeFilter()) {
            matchesDepartStart = true;
        }
        if (!hasReturnTimeFilter()) {
            matchesReturnStart = true;
        }
        if (!matchesDepartStart || !matchesReturnStart) {
            int hour;
            int minute;

            if (!matchesDepartStart) {
                // getCalendar is called first so that the calendar field read on the next lines is
                // non-null.
                getCalendar().setTime(itinerary.getOutBoundLeg().getDepartureTime());
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);

                matchesDepartStart = isInTimeRange(timeOfDayDepartMin, timeOfDayDepartMax, hour, minute);
            }

            if (itinerary.hasInBoundLeg() && !matchesReturnStart) {
                getCalendar().setTime(itinerary.getInBoundLeg().getDepartureTime());
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);

                matchesReturnStart = isInTimeRange(timeOfDayReturnMin, timeOfDayReturnMax, hour, minute);
            }

            result = matchesDepartStart && matchesReturnStart;
        }
        return result;
    }

    /**
     * Checks if the given hour is in the given min and max time range.
     * The range runs from min:00 up to and including max:00.
     *
     * @param min - the minimum inclusive hour.
     * @param max - the maximum hour, of which only minute 0 is included.
     * @param hour - check that this is within the range of min and max.
     * @param minute - the minute, checked when the hour equals max.
     * @return true only if the hour and minute is within the range of min and max.
     */
    private boolean isInTimeRange(int min, int max, int hour, int minute) {
        // Example: min 6 and max 12 accept 6:00 through 12:00 but reject 5:59 and 12:01.
        return hour >= min && (hour < max || (hour == max && minute == 0));
    }

    public final boolean matchesDuration(Itinerary itinerary) {
        // The limit is inclusive: a duration equal to it passes.
        return !hasDurationFilter() || (itinerary.getTotalDuration() <= duration);
    }

    /**
     * Every airport on the outbound leg, and on the inbound leg if there is one, must be in
     * airportsIncluded; exclusions only switch the check on. With excluded airports and an empty
     * included set, every itinerary is rejected until toQueryString fills the set from filter
     * stats.
     */
    public final boolean matchesAirports(Itinerary itinerary) {
        boolean result = true;
        if (hasExcludedAirports()) {
            if (!airportsIncluded.contains(itinerary.getOutBoundLeg().getOrigin()) ||
                    !airportsIncluded.contains(itinerary.getOutBoundLeg().getDestination())) {
                result = false;
            } else {
                if (itinerary.getInBoundLeg() != null) {
                    result = airportsIncluded.contains(itinerary.getInBoundLeg().getOrigin()) &&
                            airportsIncluded.contains(itinerary.getInBoundLeg().getDestination());
                }
            }
        }
        return result;
    }

    public final boolean matchesMobileOnly(final Itinerary itinerary) {
        // Without the mobile-only flag every itinerary passes.
        return !mobileSitesOnly || itinerary.isMobileOptimised();
    }

    /**
     * Upgrades older serialized filters after default deserialization. Fields missing from an
     * older stream come back as 0 or null rather than their initializers, so null carrier sets are
     * recreated and stops 0 becomes 7. The old bitmask time fields are turned into hour ranges and
     * zeroed, and the deprecated carriers set is dropped.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        in.defaultReadObject();

        if (timeOfDayDepart != 0) {
            timeOfDayDepartMin = decodeTimeOfDayMin(timeOfDayDepart);
            timeOfDayDepartMax = decodeTimeOfDayMax(timeOfDayDepart);
            timeOfDayDepart = 0;
        }
        if (timeOfDayReturn != 0) {
            timeOfDayReturnMin = decodeTimeOfDayMin(timeOfDayReturn);
            timeOfDayReturnMax = decodeTimeOfDayMax(timeOfDayReturn);
            timeOfDayReturn = 0;
        }
        if (carriers != null && carriers.size() != 0) {
            carriers.clear();
            carriers = null;
        }
        if (carriersExcluded == null) {
            carriersExcluded = new HashSet<Carrier>();
        }
        if (carriersIncluded == null) {
            carriersIncluded = new HashSet<Carrier>();
        }
        if (stops == 0) {
            stops = 7;
        }
    }


    /**
     * The lower hour is 0 when bit 1 is set, otherwise 12 when bit 2 is set, otherwise 18; for
     * example, mask 6 gives 12 and mask 4 gives 18.
     */
    private int decodeTimeOfDayMin(final int timeOfDay) {
        int timeOfDayMin = 0;
        if (timeOfDay != 0) {
            if ((timeOfDay & 1) != 1) {
                if ((timeOfDay & 2) == 2) {
                    timeOfDayMin = 12;
                } else {
                    timeOfDayMin = 18;
                }
            }
        }
        return timeOfDayMin;
    }

    /**
     * The upper hour is 24 when bit 4 is set, otherwise 18 when bit 2 is set, otherwise 12;
     * together with decodeTimeOfDayMin, mask 3 becomes 0 to 18 and mask 2 becomes 12 to 18.
     */
    private int decodeTimeOfDayMax(final int timeOfDay) {
        int timeOfDayMax = 24;
        if (timeOfDay != 0) {
            if ((timeOfDay & 4) != 4) {
                if ((timeOfDay & 2) == 2) {
                    timeOfDayMax = 18;
                } else {
                    timeOfDayMax = 12;
                }
            }
        }
        return timeOfDayMax;
    }

    public final boolean isStopsSet() {
        // Only 0 counts as unset, so the default 7 reports true, unlike hasStopsFilter.
        return stops != 0;
    }

    public final boolean isAnyCarrierAllowed() {
        return !allCarriersExcluded;
    }

    public final boolean matchesAirportStats(final FilterStats filterStats) {
        // Passes when ItinerariesSearchResult.exceedsFilterLimit reports false for the stats, when
        // no airports are excluded, or when airportsIncluded holds at least one of the stats'
        // origins and at least one of their destinations.
        return !ItinerariesSearchResult.exceedsFilterLimit(filterStats) || airportsIncluded == null || airportsExcluded == null || airportsExcluded.size() == 0 || (includesOriginAirport(filterStats) && includesDestinationAirport(filterStats));
    }

    public final boolean includesOriginAirport(final FilterStats filterStats) {
        // An empty origin list gives false.
        boolean result = false;
        for (Place o : filterStats.getOrigins()) {
            if (airportsIncluded.contains(o)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public final boolean includesDestinationAirport(final FilterStats filterStats) {
        boolean result = false;
        for (Place d : filterStats.getDestinations()) {
            if (airportsIncluded.contains(d)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
