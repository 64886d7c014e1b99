package net.brasaro.android.api.model.routedate;

/**
 * This interface is for any object, which represents a pricing option, for example a quote from a travel agent
 * 
  */
public interface PricingOption
{
	/**
	 * Gets the total price of this pricing option
	 */
	float getTotalPrice();
	
	/**
	 * Checks whether the agents of this pricing option all offer facilitated booking
	 */
	boolean isFullyFacilitated();
}
