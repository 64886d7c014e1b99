package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.solvito.util.Logs;

import net.brasaro.android.api.SearchEngine;
import net.brasaro.android.api.SearchResultListener;
import net.brasaro.android.api.exception.ServerRequestException;
import net.brasaro.android.api.searchresults.ItinerariesSearchResult;
import net.brasaro.android.api.searchresults.SearchResult;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventSubscriber;
import net.brasaro.android.service.SearchEngineProvider;
import net.brasaro.android.service.SkyscannerServiceConnection;

/**
 * Starts a search for the price of each requested search, one search per
 * request, and publishes the first price found. Subscribes to price query
 * requests and receives the search engine service when it is ready.
 */

public class WatchedPriceUpdater implements SearchResultListener, EventSubscriber, SkyscannerServiceConnection.Callback
{

    private static String logTag = Logs.buildTag("travel", WatchedPriceUpdater.class);
	private final EventBus bus;
	private SearchEngineProvider searchService;
	private Map<UUID, PriceQuery> pendingQueries = new HashMap<UUID, PriceQuery>();

	public WatchedPriceUpdater(final EventBus bus)
	{
		this.bus = bus;
		bus.register(this, PriceQueryRequest.class);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onEvent(final Object event, final Class eventClass)
	{
		// Requests arriving before the service connects are dropped, not queued.
		if (eventClass == PriceQueryRequest.class)
		{
			//guard against the service not being present
			if (searchService != null)
			{
				//start a search
				PriceQueryRequest req = (PriceQueryRequest) event;
				SearchEngine.SearchExecutionMetaData data = searchService.getSearchEngine().startSearchFresh(req.query.search, this);
				// The UUID ties later results back to this query.
				pendingQueries.put(data.getExecutionUuid(), req.query);
                new StringBuilder("Initiating price query for ").append(req.query.searchId).append(" with execution ID ").append(data.getExecutionUuid());
			}
		}
	}

	@Override
	public void onEntryChanged(final SearchEngineProvider service)
	{
		this.searchService = service;
	}

	@Override
	public void onError(final ServerRequestException exception)
	{
	}

	@Override
	public void onResults(final SearchResult searchResult, final SearchEngine.SearchExecutionMetaData executionMetaData)
	{
		//consume results and publish update events
        UUID uuid = executionMetaData.getExecutionUuid();
        new StringBuilder("Received result for execution ID ").append(uuid);
		// Partial results are ignored; only the final result for a known UUID publishes a price.
		if (pendingQueries.containsKey(uuid) && !searchResult.isMoreResultsPending())
		{
			PriceQuery query = pendingQueries.get(uuid);
			//extract price from price query
            List<SearchResult.ResultItemSummary> resultItemSummaries = searchResult.summarize(1, null, searchResult.filterRoutes(1, null, query.search),query.search);
            Double price = null;
			if (resultItemSummaries != null && !resultItemSummaries.isEmpty())
			{
				price = resultItemSummaries.get(0).price;
				new StringBuilder("Publishing price update for search ").append(query.searchId).append(" @").append(price);
			}
			else
			{
				new StringBuilder("Publishing price update for search ").append(query.searchId).append(": No price found");
			}
			// The query stays pending until this publish, and then it is removed. Results arrive on
			// the search thread; the price is published on the main thread, where the lists read it.
			final SearchPriceEvent priceEvent = new SearchPriceEvent(query.searchId, price);
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					bus.post(priceEvent, SearchPriceEvent.class);
				}
			});
			//clear pending query
			pendingQueries.remove(uuid);
		}
	}

	@Override
	public boolean canHandle(final Class resultClass)
	{
		// Only itinerary results are delivered to this listener.
		return resultClass == ItinerariesSearchResult.class;
	}
}
