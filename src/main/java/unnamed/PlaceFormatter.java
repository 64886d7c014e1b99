package unnamed;

import net.brasaro.android.api.model.Place;

/**
 * Interface to abstract away formatting of a {@link net.brasaro.android.api.model.Place}.
 */
public interface PlaceFormatter {

    /**
     * May return null for node types without a name.
     */
    String getPlaceName(Place place);

    String getFormattedName(Place place, String query, String colorOverride, boolean isImportant);

    String getPlainText(Place place);

    String getHighlightedText(Place place);
}
