/*
 * Turns an autosuggest JSON response into a FuzzyPlaceSearchResult. It walks the Places array and
 * resolves each entry's HistoricId through the place repository.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

import net.brasaro.android.api.JsonUtils;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.searchresults.FuzzyPlaceSearchResult;
import org.codehaus.jackson.JsonNode;

/**
 * Parser for autosuggest results: Places[]{HistoricId,..}, each looked up in the place database;
 * places the database does not know are left out.
 */
public final class FuzzyPlaceResultParser extends BaseResultParser<FuzzyPlaceSearchResult> {

    @Override
    public final FuzzyPlaceSearchResult parse(JsonNode root) throws IOException {
        FuzzyPlaceSearchResult result = new FuzzyPlaceSearchResult();
        JsonNode places = root.get("Places");
        // A response without a Places field gives an empty result rather than an error.
        if (places != null) {
            Iterator<JsonNode> it = places.getElements();
            // The cancelled flag is checked before each element. A cancel stops the walk and
            // returns the places found so far.
            while (it.hasNext() && !cancelled) {
                JsonNode node = it.next();
                // The count is taken before the lookup, so it includes nodes whose place the
                // database does not know.
                result.incrementNodesReturnedFromServer();
                Place place = Place.getRepository().findDestinationByOid(JsonUtils.getInt(node, "HistoricId"));
                if (place != null) {
                    result.addPlace(place);
                }
            }
        }
        return result;
    }
}
