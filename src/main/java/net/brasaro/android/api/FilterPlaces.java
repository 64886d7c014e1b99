package net.brasaro.android.api;

import java.util.HashSet;
import java.util.Set;

import net.brasaro.android.api.model.Filter;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.filterStats.FilterStats;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;

/**
 * Filters a set of Places based on a set of FilterStats and a Filter.
 */
public final class FilterPlaces
{
    private Set<Place> places;
    private FilterStats stats;
    private boolean hasFilteredResults;
    
    private Filter filter;
    
    /**
     * The stats and filter must not be null. With no filter set, the place set stays empty and
     * nothing counts as filtered.
     */
    public FilterPlaces(FilterStats stats, Filter filter)
    {
        hasFilteredResults = false;
        this.places = new HashSet<Place>();
        this.stats = stats;
        this.filter = filter;
        
        if(this.filter.hasAnyFilter())
        {
            if(this.filter.hasDurationFilter())
            {
                // Counts as filtered when even the shortest trip in the stats is longer than the
                // duration allowed.
                hasFilteredResults = (this.stats.getMinDuration() > this.filter.getDuration());
            }
            
            updatePlaces();
        }
        
    }
    
    /**
     * Was this filter applied with filters that meant that the collection of Places was filtered.
     */
    public final boolean isFiltered()
    {
        return hasFilteredResults;
    }
    
    /** Are there any places returned by the filter */
    public final boolean hasPlaces()
    {
        return places.size() > 0;
    }
    
    /**
     * Collects the excluded airports that appear neither among the destinations nor among the origins of the stats.
     * @return True if any places remain, otherwise false.
     */
    private boolean updatePlaces()
    {
        boolean result = false;

        if (filter.hasExcludedAirports())
        {
            places.clear();
            // Excluded airports are collected only when the stats exceed the filter limit;
            // otherwise the set stays empty.
            if(ItinerariesSearchResult.exceedsFilterLimit(stats))
            {
                places.addAll(filter.getAirportsExcluded());

                // Airports still seen as a destination or origin are dropped, leaving only
                // excluded airports the stats no longer show.
                for (Place place : stats.getDestinations())
                {
                    places.remove(place);
                }

                for (Place place : stats.getOrigins())
                {
                    places.remove(place);
                }

                result = places.size() > 0 ? true : false;
            }
        }
        
        return result;
    }
   

}
