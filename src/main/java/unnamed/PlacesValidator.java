/*
 * Tests whether a search carries its places; the default version requires both origin and
 * destination.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public interface PlacesValidator {
    boolean hasPlaces(Search search);
}
