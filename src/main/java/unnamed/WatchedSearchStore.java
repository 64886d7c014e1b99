/*
 * Registers on the bus for WatchedStatusEvent and SearchPriceEvent when constructed. A status
 * event replaces the query list and posts a PriceQueryRequest for each search among the first
 * maxPriceQueries not requested before; a price event for a requested search records its price.
 * After either, rebuild recomputes every row from the queries, the prices and the date from the
 * time source, and each listener's onAction runs. Call release when done, so the bus stops
 * delivering events and listeners are dropped.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.brasaro.android.PriceFormatter;
import net.brasaro.android.R;
import net.brasaro.android.activity.ActionListener;
import net.brasaro.android.api.SystemTimeSource;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.events.EventBus;
import net.brasaro.android.events.EventSubscriber;

/**
 * Rows of the watched list, built from the latest status event. Asks for the price of the first
 * searches (all of them when the count is 0) and fills it in as it arrives.
 */
public final class WatchedSearchStore implements EventSubscriber
{
	private final EventBus bus;
	private final PlaceFormatter placeFormatter;
	private final PriceFormatter priceFormatter;
	private final Context context;
	private final int maxPriceQueries;
	private final SystemTimeSource timeSource;
	private final List<ActionListener> listeners = new ArrayList<ActionListener>();
	private final List<WatchedItem> items = new ArrayList<WatchedItem>();
	private List<PriceQuery> queries = new ArrayList<PriceQuery>();
	/**
	 * A key with a null value means an answer came without a price; that row shows the no-price
	 * view instead of the polling one.
	 */
	private final Map<String, Double> prices = new HashMap<String, Double>();
	/**
	 * Search ids already sent a price request; never cleared, so each search is requested at most
	 * once per store, even if it leaves the list and returns.
	 */
	private final Set<String> requested = new HashSet<String>();

	public WatchedSearchStore(final EventBus bus, final PlaceFormatter placeFormatter, final PriceFormatter priceFormatter,
			final Context context, final int maxPriceQueries, final SystemTimeSource timeSource)
	{
		this.bus = bus;
		this.placeFormatter = placeFormatter;
		this.priceFormatter = priceFormatter;
		this.context = context;
		this.maxPriceQueries = maxPriceQueries;
		this.timeSource = timeSource;
		bus.register(this, WatchedStatusEvent.class);
		bus.register(this, SearchPriceEvent.class);
	}

	public final void addListener(final ActionListener listener)
	{
		listeners.add(listener);
	}

	public final void release()
	{
		bus.unregister(this);
		listeners.clear();
	}

	public final int size()
	{
		return items.size();
	}

	public final WatchedItem get(final int index)
	{
		return items.get(index);
	}

	public final int getCount()
	{
		return size();
	}

	public final WatchedItem getItem(final int index)
	{
		return get(index);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final void onEvent(final Object event, final Class eventClass)
	{
		if (eventClass == WatchedStatusEvent.class)
		{
			// Copied, so later changes to the event's list do not reach the rows.
			queries = new ArrayList<PriceQuery>(((WatchedStatusEvent) event).queries);
			for (int i = 0; i < queries.size(); i++)
			{
				final PriceQuery query = queries.get(i);
				// With maxPriceQueries 3, only indexes 0 to 2 are requested; 0 or less means every
				// query. add returns false for an id already present, so a repeated status event
				// posts no duplicate request.
				if ((maxPriceQueries <= 0 || i < maxPriceQueries) && requested.add(query.searchId))
				{
					bus.post(new PriceQueryRequest(query), PriceQueryRequest.class);
				}
			}
		}
		else if (eventClass == SearchPriceEvent.class)
		{
			final SearchPriceEvent priceEvent = (SearchPriceEvent) event;
			// A price for a search never requested is dropped before the rebuild, so listeners are
			// not told.
			if (!requested.contains(priceEvent.searchName))
			{
				return;
			}
			prices.put(priceEvent.searchName, priceEvent.price);
		}
		rebuild();
		// Iterates over a copy so a listener may add a listener or call release during onAction.
		for (ActionListener listener : new ArrayList<ActionListener>(listeners))
		{
			listener.onAction();
		}
	}

	private void rebuild()
	{
		items.clear();
		final Date today = timeSource.getEndDate();
		for (PriceQuery query : queries)
		{
			final Search search = query.search;
			final WatchedItem item = new WatchedItem();
			item.searchId = query.searchId;
			item.toName = placeName(search.getTo());
			item.fromName = placeName(search.getFrom());
			item.cabinClassTextId = search.getCabinClass().getStringId();
			item.outboundDate = dateText(search.getDepartureDate());
			item.inboundDate = search.isReturnTrip() ? dateText(search.getReturnDate()) : "";
			item.inboundDateVisibility = search.isReturnTrip() ? View.VISIBLE : View.GONE;
			final FlexibleDateSkyscanner departure = search.getDepartureDate();
			// A departure counts as passed only when it neither starts after today nor includes
			// today; a missing departure is never passed.
			final boolean passed = departure != null && !(departure.startsAfterDate(today) || departure.includesDate(today));
			item.dateColorId = passed ? R.color.palette_text_light_grey : R.color.palette_text_dark_grey;
			item.deleteVisibility = View.VISIBLE;
			item.datesPassedVisibility = passed ? View.VISIBLE : View.GONE;
			final boolean priced = prices.containsKey(query.searchId);
			final Double price = prices.get(query.searchId);
			// Of polling, no-price and price, at most one is visible: polling while requested and
			// unanswered, no-price after an empty answer, price once a value exists; passed rows
			// hide all three.
			item.pollingVisibility = !passed && requested.contains(query.searchId) && !priced ? View.VISIBLE : View.GONE;
			item.noPriceVisibility = !passed && priced && price == null ? View.VISIBLE : View.GONE;
			item.priceVisibility = !passed && price != null ? View.VISIBLE : View.GONE;
			if (price != null)
			{
				// Passengers count as at least 1. E.g. a price of 300 for 2 adults and 1 child
				// shows 300 in total and a per-passenger text of 100, the multiply string and 3.
				final int passengers = Math.max(1, search.getPassengers().getAdult() + search.getPassengers().getChild()
						+ search.getPassengers().getInfant());
				item.priceText = priceFormatter.formatValue(price.floatValue(), true, true);
				item.pricePerPassengerText = passengers > 1 ? priceFormatter.formatValue(price.floatValue() / passengers, true, true)
						+ " " + context.getString(R.string.searchresults_passenger_multiply) + " " + passengers : "";
			}
			item.priceDiffVisibility = View.GONE;
			item.priceDiffColorId = R.color.palette_text_dark_grey;
			items.add(item);
		}
	}

	private String placeName(final net.brasaro.android.api.model.Place place)
	{
		final String name = place == null ? null : placeFormatter.getPlaceName(place);
		return name == null ? "" : name;
	}

	private String dateText(final FlexibleDateSkyscanner date)
	{
		return date == null ? "" : date.getDisplayText(context, R.string.searchscreen_date_anyday);
	}
}
