/*
 * Place lookup by code, with bulk clearing and adding of places.
 */
package unnamed;

import net.brasaro.android.api.model.Place;

public interface PlaceStore
{

    Place getPlace(String s);

    void clearPlaces();

    void addPlace(Place place);
}
