/*
 * A LinearLayout that takes a recent search's dates, trip type, passengers and cabin class through
 * setters.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;

public class RecentSearchEntry extends LinearLayout {

	public RecentSearchEntry(Context context) {
		super(context);
	}

	/**
	 * This constructor lets the view be created from an XML layout.
	 */
	public RecentSearchEntry(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDepartDate(FlexibleDateSkyscanner departureDate) {
		
	}
	
	public void setReturnDate(FlexibleDateSkyscanner flexibleDateSkyscanner) {
	}

	public void setIsReturn(boolean isReturnTrip) {
	}

	public void setPassengers(Passengers passengers) {
	}

	public void setCabinClass(String cabinClass) {

	}
	
}
