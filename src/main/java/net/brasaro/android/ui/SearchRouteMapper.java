/*
 * Builds the header of a search screen: a label for the origin and the destination place, plus the
 * string ids that title them, swapped according to the search stage. A null search and a null
 * stage are both treated as BrowseDestinationCountry.
 */
package net.brasaro.android.ui;

import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.Place;
import net.brasaro.android.api.model.Search;

public final class SearchRouteMapper {
    private final int originLabelId;
    private final int destinationLabelId;
    private final String emptyText;
    private final String nodeCodeFormat;
    private final Func1<Place, String> cityNameResolver;

    public SearchRouteMapper(
            int originLabelId,
            int destinationLabelId,
            String emptyText,
            String nodeCodeFormat,
            Func1<Place, String> cityNameResolver) {
        this.originLabelId = originLabelId;
        this.destinationLabelId = destinationLabelId;
        this.emptyText = emptyText;
        this.nodeCodeFormat = nodeCodeFormat;
        this.cityNameResolver = cityNameResolver;
    }

    public final SearchHeaderInfo buildHeader(Search search) {
        // A null search gives null places, which placeLabel turns into emptyText.
        Place originPlace = search == null ? null : search.getFrom();
        Place destinationPlace = search == null ? null : search.getTo();
        Search.Stage stage =
                search == null ? Search.Stage.BrowseDestinationCountry : search.getCurrentStage();

        String destinationLabel = placeLabel(destinationPlace);
        String originLabel = placeLabel(originPlace);

        // Stages not listed in the switch keep both ids at 0.
        int originHeaderId = 0;
        int destinationHeaderId = 0;

        stage = stage == null ? Search.Stage.BrowseDestinationCountry : stage;
        switch (stage) {
            case BrowseDestinationCountry:
            case BrowseDestinationAirport:
                // In the destination-browsing stages the origin slot gets the destination label
                // id, and the other way round.
                originHeaderId = destinationLabelId;
                destinationHeaderId = originLabelId;
                break;
            case BrowseOriginAirport:
                originHeaderId = originLabelId;
                destinationHeaderId = destinationLabelId;
                break;
        }

        // The argument order passes destinationHeaderId before originHeaderId.
        return new SearchHeaderInfo(originLabel, destinationLabel, destinationHeaderId, originHeaderId);
    }

    private String placeLabel(Place place) {
        String label;
        // node types 17, 12 and 11 are labelled without the node code format
        if (place == null || place.nodeType == 17) {
            label = emptyText;
        } else if (place.nodeType == 12 || place.nodeType == 11) {
            label = cityNameResolver.call(place);
        } else {
            // Example: the format "(%s)" with node code "ABC" gives "(ABC)".
            label = String.format(nodeCodeFormat, place.nodeCode);
        }
        return label;
    }
}
