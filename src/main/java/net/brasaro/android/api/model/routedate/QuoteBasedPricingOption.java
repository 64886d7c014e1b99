/*
 * Represents a price built from a list of quotes plus a multi-ticket flag. The total adds up every
 * quote's price, and the facilitated check needs at least one quote with an agent and no quote
 * whose agent lacks facilitated booking. Equality and hashing use both the quote list and the
 * flag.
 */
package net.brasaro.android.api.model.routedate;

import java.io.Serializable;
import java.util.List;

public class QuoteBasedPricingOption implements Serializable, PricingOption
{
	private static final long serialVersionUID = 1649986804636224502L;
	
	final List<Quote> quotes;
	final boolean isMultiTicket;
	
	public QuoteBasedPricingOption(final List<Quote> quotes, final boolean isMultiTicket)
	{
		this.quotes = quotes;
		this.isMultiTicket = isMultiTicket;
	}
	
	public final List<Quote> getQuotes()
	{
		return quotes;
	}
	
	public final boolean isMultiTicket()
	{
		return isMultiTicket;
	}

	/* (non-Javadoc)
	 * @see net.brasaro.android.api.model.routedate.PricingOption#getTotalPrice()
	 */
	@Override
	public final float getTotalPrice()
	{
		// Starts at zero, so an empty list totals 0; for example, prices 120.5 and 80 give 200.5.
		float result = 0;
		
		for(final Quote quote : quotes)
		{
			result += quote.price;
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see net.brasaro.android.api.model.routedate.PricingOption#isFullyFacilitated()
	 */
	@Override
	public final boolean isFullyFacilitated()
	{
		// Starts false when there are no quotes, so an empty or null list is never fully
		// facilitated; quotes without an agent are skipped and neither pass nor fail the check.
		boolean allQuotesHaveAgents = quotes != null && quotes.size() > 0;
		int facilitatedAgentCount = 0;
		
		if(quotes != null)
		{
			for(final Quote quote : quotes)
			{
				if(quote.agent != null)
				{
					if(!quote.agent.isFacilitatedBooking)
					{
						allQuotesHaveAgents = false;
						break;
					}
					else
					{
						facilitatedAgentCount++;
					}
				}
			}
		}
		
		// Example: agents facilitated, missing and facilitated give a count of 2 and true; if no
		// quote has an agent the count stays 0 and the result is false.
		return allQuotesHaveAgents && facilitatedAgentCount > 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		QuoteBasedPricingOption that = (QuoteBasedPricingOption) o;

		if (isMultiTicket != that.isMultiTicket) return false;
		if (quotes != null ? !quotes.equals(that.quotes) : that.quotes != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = quotes != null ? quotes.hashCode() : 0;
		result = 31 * result + (isMultiTicket ? 1 : 0);
		return result;
	}
}
