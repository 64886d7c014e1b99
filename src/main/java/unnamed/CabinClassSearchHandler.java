/*
 * Sets a search's cabin class from a String URL term. It returns false when the value was applied
 * and true, leaving the search unchanged, for any non-String value, including null.
 */
package unnamed;

import net.brasaro.android.api.model.Search;

public final class CabinClassSearchHandler implements SearchHandler {

    @Override
    public final boolean handle(Object value, Search search) {
        boolean handled = true;

        if (value instanceof String) {
            String cabinClass = (String) value;
            Search.CabinClass fromUrlTerm = Search.CabinClass.fromUrlTerm(cabinClass);

            // An unrecognised cabin class falls back to Economy rather than null.
            search.setCabinClass(fromUrlTerm != null ? fromUrlTerm : Search.CabinClass.Economy);

            // This is the only path that returns false.
            handled = false;
        }
        return handled;
    }
}
