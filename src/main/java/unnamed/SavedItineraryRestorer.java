/*
 * The window index comes from the ACTIVITY_INTENTS_INDEX extra of the screen's intent, and the
 * stored extras come from the MultiWindowManager registry. The filter and adapter are fetched
 * through Func0 providers only at resume time, so they need not exist when this listener is built.
 */
package unnamed;

import net.brasaro.android.api.delegates.Func0;
import net.brasaro.android.api.model.routedate.Itinerary;
import net.brasaro.android.api.searchresults.filters.ItinerariesSearchResultsFilter;

/**
 * On onResume, looks up the itinerary stored for this window. If it has become invalid, marks it in
 * the filter and refreshes the adapter.
 */
public final class SavedItineraryRestorer extends EmptyLifecycleListener
{
    private final MultiWindowManager intentRegistry;
    private final Func0<ItineraryAdapter> selectionProvider;
    private final Func0<ItinerariesSearchResultsFilter> filterProvider;
    private IntentWrapper activityParams;

    public SavedItineraryRestorer(IntentWrapper activityParams, final Func0<ItinerariesSearchResultsFilter> filterProvider,
                                  final Func0<ItineraryAdapter> selectionProvider)
    {
        // The public constructor uses the shared MultiWindowManager instance; the private one
        // accepts any registry.
        this(activityParams, MultiWindowManager.getInstance(), filterProvider, selectionProvider);
    }

    private SavedItineraryRestorer(final IntentWrapper activityParams, final MultiWindowManager intentRegistry,
                                   final Func0<ItinerariesSearchResultsFilter> filterProvider,
                                  final Func0<ItineraryAdapter> selectionProvider)
    {
        this.activityParams = activityParams;
        this.intentRegistry = intentRegistry;
        this.filterProvider = filterProvider;

        this.activityParams = activityParams;
        this.selectionProvider = selectionProvider;
    }

    @Override
    public final void onResume()
    {
        // -1 is used when the extra is missing. What getWindowExtras returns for that index is up
        // to the registry, and a null result skips everything below.
        int intentIndex = this.activityParams.getIntExtra("ACTIVITY_INTENTS_INDEX", -1);
        WindowExtras intent = this.intentRegistry.getWindowExtras(intentIndex);
        Itinerary pendingItinerary = null;

        if (intent != null)
        {
            pendingItinerary = (Itinerary) intent.get("EXTRA_ITINERARY");
        }

        // Only an itinerary that is present and reports isInvalid is handled; a valid or missing
        // one leaves the filter and adapter untouched.
        if (pendingItinerary != null && pendingItinerary.isInvalid())
        {
            this.filterProvider.call().markInvalid(pendingItinerary);
            // The filter provider is called a second time, and the adapter is refreshed from
            // getFilteredItineraries after markInvalid has run.
            this.selectionProvider.call().setItineraries(this.filterProvider.call().getFilteredItineraries());
        }
    }
}
