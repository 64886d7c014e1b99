/*
 * Keeps places in a HashMap keyed by nodeCode, filled by addPlace and read back by getPlace.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.brasaro.android.api.model.Place;

final class InMemoryPlaceStore implements PlaceStore
{

    public InMemoryPlaceStore()
    {
        places = new HashMap();
    }

    public final void addPlace(final Place place)
    {
        // Only nodeType 11, 12 or 15 is stored; other places are ignored, and a repeated nodeCode
        // replaces the earlier place.
        if(place.nodeType == 11 || place.nodeType == 12 || place.nodeType == 15)
            places.put(place.nodeCode, place);
    }

    public final void clearPlaces()
    {
        places.clear();
    }

    public final Place getPlace(final String nodeCode)
    {
        return (Place)places.get(nodeCode);
    }

    private final Map places;
}
