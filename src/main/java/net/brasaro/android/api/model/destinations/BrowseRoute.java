/*
 * Collects the quotes for one origin-destination route. As each quote is added, it tracks the
 * lowest quote price and whether that quote was direct.
 */
package net.brasaro.android.api.model.destinations;

import java.io.Serializable;
import java.util.ArrayList;

import net.brasaro.android.api.model.Place;

public class BrowseRoute implements Serializable {
	private static final long serialVersionUID = 96508323115669913L;
	private Place origin;
	private Place destination;
	private boolean direct;
	private int popularityRank;
	private ArrayList<AbstractBrowseQuote> quotes;
	private double minimumPrice;
	private boolean minimumPriceDirect;
	
	public BrowseRoute(Place origin, Place destination, boolean direct, int popularityRank) {
		this.origin = origin;
		this.destination = destination;
		this.direct = direct;
		this.popularityRank = popularityRank;
		quotes = new ArrayList<AbstractBrowseQuote>();
		
		// Starting at Float.MAX_VALUE lets the first quote with any lower price set the minimum. A
		// route with no quotes reports Float.MAX_VALUE as its minimum price.
		minimumPrice = Float.MAX_VALUE;
		minimumPriceDirect = false;
		
	}
	
	public final void addQuote(AbstractBrowseQuote quote) {
		quotes.add(quote);
		
		// Strict less-than keeps the earlier quote on ties. Prices 120 direct, 90 indirect, then
		// 90 direct leave a minimum of 90 that is not direct.
		if (quote.getPrice() < minimumPrice) {
			minimumPrice = quote.getPrice();
			minimumPriceDirect = quote.isDirect();
		}
	}

	public final Place getOrigin() {
		return origin;
	}

	public final Place getDestination() {
		return destination;
	}

	public final boolean isDirect() {
		return direct;
	}

	public final double getMinimumPrice() {
		return minimumPrice;
	}

	/**
	 * Returns the live list itself, so quotes added through it bypass the minimum tracking in
	 * addQuote.
	 */
	public final ArrayList<AbstractBrowseQuote> getQuotes() {
		return quotes;
	}
	

	@Override
	public String toString() {
		int s = (quotes == null) ? 0 : quotes.size();
		return "BrowseRoute from " + origin.getCode() + " to " + destination.getCode() + " with " + s + " quotes";
	}
}
