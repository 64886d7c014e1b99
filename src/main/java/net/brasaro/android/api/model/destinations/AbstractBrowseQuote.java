/*
 * Base for a browse quote that holds a price, a direct flag and a journey type that starts as
 * None. Only the constructors set the price.
 */
package net.brasaro.android.api.model.destinations;

public abstract class AbstractBrowseQuote {
	public static enum Type { None, Outbound, Inbound, Return, Unknown };

	protected double price = 0;
	protected boolean direct = false;
	protected Type type = Type.None;
	
	protected AbstractBrowseQuote() {
		
	}
	
	public AbstractBrowseQuote(double price) 
	{
		this.price = price;
	}
	
	public final double getPrice() 
	{
		return price;
	}
	
	/**
	 * Overridable price accessor that by default returns the value of the final getPrice.
	 */
	public double getPriceValue(){
		return getPrice();
	}
	
	public final boolean isDirect() {
		return direct;
	}
	
	public final void setDirect(boolean direct) {
		this.direct = direct;
	}
	
	public final Type getType() {
		return type;
	}

	public final void setType(Type type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		return "BrowseQuote of type: " + type + " price: " + price;
	}
}
