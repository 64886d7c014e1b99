/*
 * Lookup and cache operations behind Place's static finders. Place deserialization uses
 * findCountryByOid and findDestinationByOid to resolve legacy references by oid.
 */
package net.brasaro.android.api.model;

import java.util.List;

public interface PlaceRepository {

    Place findByOid(long place);

    Place findCachedByOid(long place);

    Place findByCode(String cityName);

    Place findByIataCode(String code);

    Place findByName(String name);

    Place getCurrent();

    Place findNearest(double lat, double lng);

    List<Place> findNear(double lat, double lng);

    Place refreshPlace(Place place);

    String describe(Place place);

    void clearCache();

    Place findCountryByOid(long place);

    Place findDestinationByOid(long place);

    void reload();
}
