/*
 * Looks up places in an entity repository that is loaded lazily, querying a per-language place
 * table ordered by name, and keeps found places in a shared in-memory index. Each lookup first
 * calls ensureOpen, which asks the provider for a repository only while none is loaded, and reload
 * swaps in a fresh one. Hits are added to the index, misses on code or historic-id queries send an
 * analytics event, and results then pass through applyParentDirect, which for node type 11 looks
 * up the parent by oid. describe and findByIataCode turn a place into "nodeType@@@oid" text and
 * back.
 */
package net.brasaro.android.api.model;

import com.solvito.android.database.Entity;
import com.solvito.android.database.Point;
import com.solvito.android.database.QueryFilter;
import com.solvito.android.database.QueryFilterFactory;
import com.solvito.android.database.QuerySpec;
import com.solvito.android.database.QuerySpecFactory;
import com.solvito.android.database.EntityRepository;
import com.solvito.android.database.OrderingFactory;
import com.solvito.android.database.SqlExpression;
import com.solvito.util.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.brasaro.android.api.Analytics;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.PlaceDatabaseHelper;
import net.brasaro.android.api.delegates.Func0;

import unnamed.PlaceStore;

@SuppressWarnings("PMD.TooManyMethods")
public final class DatabasePlaceRepository implements PlaceRepository {

	private static final String logTag = Logs.buildTag("skyscanner", Place.class);

	// / <summary>
	// / Place entities, loaded lazily from the cache provider.
	// / </summary>
	private EntityRepository<Place> cache;

    /**
     * Used only to build the name-ordered table expression in getTable.
     */
    private final OrderingFactory database;
    private final QueryFilterFactory criteriaFactory;
    private final Func0<EntityRepository<Place>> cacheProvider;
    /**
     * In-memory index that cachePlace fills, findByName reads first, and clearCache empties.
     */
    private PlaceStore placeIndex;

    DatabasePlaceRepository(OrderingFactory database, QueryFilterFactory criteriaFactory, Func0<EntityRepository<Place>> cacheProvider, PlaceStore placeIndex) {
        this.database = database;
        this.criteriaFactory = criteriaFactory;
        this.cacheProvider = cacheProvider;
        this.placeIndex = placeIndex;
    }

    @Override
    public void reload(){
        // Replaces any loaded repository, so later lookups read whatever the provider returns now.
        cache = cacheProvider.call();
    }

    // / <summary>
	// / Find a country that matches the historic countryId provided.
	// / </summary>
	private Place findCountryByHistoricId(long countryId) {
		Place place = null;

		ensureOpen();
		// An id of zero counts as no id, and the method returns null without querying.
		if (countryId == 0) {
			
		} else {
			// The id is quoted as a string literal, so 42 becomes historicId = '42'.
			final QueryFilter criteria = criteriaFactory.createFilter("historicId", "=", "'" + String.valueOf(countryId)
					+ "'");
			place = cache.findFirst(criteria, null, getTable(AppConfig.getDatabaseLanguage()));
			if (place != null) {
				
				cachePlace(place);
				
			} else {
				final Map<String, String> param = new HashMap<String, String>();
				param.put("Failed to create place with historicId", String.valueOf(countryId));
				Analytics.sendEvent("FuzzyResultFromServerUnknownToOurDb", param);
				
			}

			place = applyParentDirect(place);
		}

		return place;
	}
	
	private void cachePlace(Place place) {
		placeIndex.addPlace(place);
	
	}

	@Override
	public void clearCache() {
		// The repository is created lazily, so it is still null and has nothing to clear if no
		// lookup has run yet.
		if (cache != null) {
			cache.clear();
		}
		placeIndex.clearPlaces();
	}

	/**
	 * Returns the ordering by name over the place table of the given language.
	 *
	 * @param language the language
	 * @return the sql expression
	 */
	private SqlExpression getTable(String language) {
		// The table name is "Place_" plus the normalized database language, so each language reads
		// its own table.
		return database.createOrdering("Place_" + PlaceDatabaseHelper.normalizeLocale(language), "name", "name");
	}

	@Override
	public String describe(Place place) {
		String code = null;

		if (place != null) {
			// Only the listed types with an oid put that oid in the code, so type 12 with oid 42
			// gives "12@@@42". Type 17 always gets 123, types 1 to 4 throw
			// IllegalArgumentException, and any other type yields null.
			switch (place.nodeType) {
			case 11:
			case 12:
			case 14:
			case 15:
			case 18:
				code = place.nodeType + "@@@" + ((Entity) place).oid;
				break;
			case 17:
				code = place.nodeType + "@@@" + "123";
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				throw new IllegalArgumentException();
			default:
				break;
			}
		}

		return code;
	}

	@Override
	public Place findByIataCode(String iataCode) {
		Place place = null;

		// Text without the separator yields null. Both parts around "@@@" must parse as integers,
		// or Integer.valueOf throws NumberFormatException.
		if (iataCode.contains("@@@")) {
			final int nodeType = Integer.valueOf(iataCode.substring(0, iataCode.indexOf("@@@")));
			final int id = Integer.valueOf(iataCode.substring(iataCode.indexOf("@@@") + 3, iataCode.length()));

			// Types 17 and 3 both return a fresh current-location place and ignore the id. Types 2
			// and 4 treat the id as a historic country id, type 1 as a historic destination id,
			// and types 11, 12, 14, 15 and 18 as an oid.
			switch (nodeType) {
			case 17:
				place = getCurrent();
				break;
			case 3:
				place = getCurrent();
				break;
			case 4:
				place = findCountryByHistoricId(id);
				// findCountryByHistoricId can return null here, and null is then returned.
				if (place != null) {
					place.nodeType = 18;
				}
				break;
			case 2:
				place = findCountryByHistoricId(id);
				break;
			case 1:
				place = findDestinationByOid(id);
				break;
			case 11:
			case 12:
			case 14:
			case 15:
			case 18:
				place = findByOid(id);
				break;
			default:
				
			}
		}

		return place;
	}

	

	@Override
	public Place findCountryByOid(long countryId) {
		// Delegates to the historic-id lookup, so the id is matched against historicId, not oid.
		return findCountryByHistoricId(countryId);
	}

	// / <summary>
	// / Find a Place object based on a historic destinationId.
	// / </summary>
	// / <param name="destinationId">historic id of the place to
	// return</param>
	// / <returns>the place or null</returns>
	@Override
	public Place findDestinationByOid(long destinationId) {
		Place place = null;

		ensureOpen();
		if (destinationId == 0) {
			
		} else {

			final QueryFilter criteria = criteriaFactory.createFilter("historicId", "=", "'"
					+ String.valueOf(destinationId) + "'");
			place = cache.findFirst(criteria, null, getTable(AppConfig.getDatabaseLanguage()));
			if (place != null) {
				
				cachePlace(place);
			} else {

				final Map<String, String> param = new HashMap<String, String>();
				param.put("Failed to create place with historicId", String.valueOf(destinationId));
				Analytics.sendEvent("FuzzyResultFromServerUnknownToOurDb", param);
				
			}

			place = applyParentDirect(place);
		}

		return place;
	}

	@Override
	public Place getCurrent() {
		// A new place whose node type 17 marks the current location; describe turns it into
		// "17@@@123".
		final Place place = new Place();
		place.nodeType = 17;
		return place;
	}

	// / <summary>
	// / Find a place that matches the placeId provided and mark it with node type 18.
	// / </summary>
	@Override
	public Place findCachedByOid(long placeId) {
		final Place place = findByOid(placeId);
		// Returns null when no place has this id, because findByOid then returns null.
		if (place != null) {
			place.nodeType = 18;
		}
		return place;
	}

	// / <summary>
	// / Find a place that matches the placeId provided.
	// / </summary>
	@Override
	public Place findByOid(long placeId) {
		final String dbLang = AppConfig.getDatabaseLanguage();
		
		Place place = null;

		ensureOpen();
		// A place whose nodeCode is null is still returned but is not added to the index.
		place = cache.findById(placeId, getTable(dbLang));
		if (place != null && place.nodeCode != null) {
			
			cachePlace(place);
		} else {
			
			String placeIdToString = Long.toString(placeId);
			
			Boolean checkPlace = (place == null) ? true : false;
			String channelMsg = "Could not add placeId " + placeIdToString + " to cache due to - ";
			String errMsg = "";
			if(checkPlace){
				errMsg = "null place";
				channelMsg = channelMsg + errMsg;
			}else{
				errMsg = "null nodecode";
				channelMsg = channelMsg + errMsg;
			}
			
		}

		place = applyParentDirect(place);
		return place;
	}

	// / <summary>
	// / Attempt to find a place for the specified node code.
	// / </summary>
	@Override
	public Place findByName(String name) {

		Place place = null;

		ensureOpen();

		// A null, empty or whitespace-only name returns null without running a query.
		if (name != null && !name.trim().equals("")) {

			// An index hit is returned as is, which skips the query, the analytics event and
			// applyParentDirect.
			place = placeIndex.getPlace(name);

			if (place == null) {
				// Single quotes are doubled before quoting, so a'b becomes 'a''b'. The second
				// filter excludes places of node type 14.
				final QueryFilter byCode = criteriaFactory.createFilter("nodeCode", "=", "'" + name.replace("'", "''") + "'");
				final QueryFilter notNone = criteriaFactory.createFilter("nodeType", "!=", 14);

				final QueryFilter query = criteriaFactory.combine(byCode, notNone);

				place = cache.findFirst(query, null, getTable(AppConfig.getDatabaseLanguage()));
				if (place != null) {
					
					cachePlace(place);
				} else {
					final Map<String, String> param = new HashMap<String, String>();
					param.put("Failed to create place with code", name);
					Analytics.sendEvent("FuzzyResultFromServerUnknownToOurDb", param);
					
				}
				place = applyParentDirect(place);
			}
		} else {
			
		}

		return place;

	}

	private Place applyParentDirect(Place place) {

		if (place == null) {
			place = null;
		} else {
			// For node type 11, a parent found by parentId sets the airport-under-city flag to
			// whether that parent has node type 12. A missing parent leaves the flag unchanged.
			if (place.nodeType == 11) {
				Place cityNode = findByOid(place.parentId);

				if (cityNode != null) {
					place.setAirportUnderParentCity(cityNode.nodeType == 12);
				}
			}
		}

		return place;

	}

	@Override
	@SuppressWarnings("PMD.NPathComplexity")
	public Place findByCode(String code) {
		Place place = null;

		if (code != null) {
			// Only codes of 2, 3 or 4 characters are looked up, all through findByName; other
			// lengths and null return null.
			switch (code.length()) {
			case 2:
				place = findByName(code);
				break;
			case 3:
				place = findByName(code);
				break;
			case 4:
				place = findByName(code);
				break;
			default:
				place = null;
				break;
			}
		}

		return place;

	}

	@Override
	public Place refreshPlace(Place current) {
		final Place place;

		if (current == null) {
			place = null;
		} else {
			
			// Type 17 is returned unchanged, and type 3 is switched to 17 on the passed object
			// itself. Any other type is read again through findByOid using its oid.
			switch (current.nodeType) {
			case 17:
				place = current;
				break;
			case 3:
				current.nodeType = 17;
				place = current;
				break;
			default:
				place = findByOid(((Entity) current).oid);
			}
		}

		return place;

	}

	// / <summary>
	// / Find the nearest place of node type 11 to the lat/lon provided.
	// / </summary>
	@Override
	public Place findNearest(double lat, double lng) {
		Place place = null;

		// Asks for up to five nearby results and returns the first, or null when none come back.
		final List<Place> results = queryNearby(lat, lng, true, 5);

		if (results.size() > 0) {
			place = results.get(0);
		} else {
			place = null;
		}

		return place;
	}

	@Override
	public List<Place> findNear(double lat, double lng) {
		final List<Place> place = new ArrayList<Place>();

		int placeCount = 0;
		// Queries up to ten results but keeps at most the first five, in query order.
		final List<Place> results = queryNearby(lat, lng, true, 10);
		for (Place result: results) {
			if (placeCount == 5) {
				break;
			}
			placeCount++;
			place.add(result);
		}

		return place;
	}

	// / <summary>
	// / Queries places of node type 11 nearest to the given coordinates.
	// / </summary>
	// / <param name="maxResults">Maximum number of results to return</param>
	private List<Place> queryNearby(double lat, double lng, boolean airportsOnly, int maxResults) {
		ensureOpen();
		final List<Place> result = new ArrayList<Place>();
		final QueryFilterFactory filterFactory = new QueryFilterFactory();
		final QueryFilter filter = filterFactory.createFilter("nodeType", "=", 11);
		final QuerySpecFactory querySpecFactory = new QuerySpecFactory();
		// The query uses limit maxResults, offset 0 and the given point. Each result then passes
		// through applyParentDirect, which adds a parent lookup for every node type 11 place.
		final QuerySpec spec = querySpecFactory.createQuery(maxResults, 0, new Point(lat, lng));

		final List<Place> res = cache.findAll(filter, spec, getTable(AppConfig.getDatabaseLanguage()));
		if (res != null) {
			for (Place place: res) {
				result.add(applyParentDirect(place));
			}
		}


		return result;
	}

	// / <summary>
	// / Loads the cache if it has not been loaded yet.
	// / </summary>
	private void ensureOpen() {
		if (cache == null) {
			reload();
		}
	}
}
