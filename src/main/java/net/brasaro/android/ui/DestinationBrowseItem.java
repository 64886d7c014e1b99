/*
 * Shows one browse route as a row: a place name, either a price or an unknown-price view, and a
 * direct or indirect stops label. The constructor inflates the row layout into this view and keeps
 * its child views. setRoute then fills them from a BrowseRoute, choosing origin or destination by
 * the search stage.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.TruncatableTextView;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.R;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.BrowseRoute;

import unnamed.PlaceFormatterHolder;

public class DestinationBrowseItem extends LinearLayout {
	private TruncatableTextView destinationName;
	private TextView carriersView;
	private TextView priceView;
	private View unknownPriceView;

	public DestinationBrowseItem(Context context) {
		this(context, null);
	}

	public DestinationBrowseItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.destination_browse_item, this, true);
		setOrientation(LinearLayout.VERTICAL);

		destinationName = (TruncatableTextView) findViewById(R.id.destination_name);
		carriersView = (TextView) findViewById(R.id.carriers);
		priceView = (TextView) findViewById(R.id.price);
		unknownPriceView = findViewById(R.id.destination_browse_item_unknown_price);
	}

	/**
	 * The stage picks which end of the route is named. The origin is named while browsing origin
	 * airports, and the destination while browsing destination airports or countries. Any other
	 * stage leaves the name text as it was.
	 */
	public final void setRoute(BrowseRoute route, Search.Stage stage) {
		switch (stage) {
			case BrowseOriginAirport:
				destinationName.setTruncatableText(PlaceFormatterHolder.get().getFormattedName(route.getOrigin(),
						null,
						null,
						true));
				break;
			case BrowseDestinationAirport:
			case BrowseDestinationCountry:
				destinationName.setTruncatableText(PlaceFormatterHolder.get().getFormattedName(route.getDestination(),
						null,
						null,
						true));
				break;
		}

		double minimumPrice = route.getMinimumPrice();

		// A price at or above Float.MAX_VALUE shows the unknown-price view. NaN fails the
		// comparison, so it goes there too. This check also keeps the float cast below finite.
		if (minimumPrice < Float.MAX_VALUE) {
			priceView.setText(LocalizedFormatter.formatValue((float)minimumPrice,true,true));
			// Each branch sets both views, so calling setRoute again with another route never
			// leaves both the price and the unknown view showing.
			unknownPriceView.setVisibility(View.GONE);
			priceView.setVisibility(View.VISIBLE);
		}
		else {
			unknownPriceView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.GONE);
		}

        // Direct routes get the zero-stop colour and text; every other route gets the one-stop
        // colour and the indirect text.
        if (route.isDirect()) {
            carriersView.setTextColor(getResources().getColorStateList(R.color.itinerary_0_stop_count));
            carriersView.setText(getResources().getString(R.string.routebrowse_stops_direct));
        }
        else {
            carriersView.setTextColor(getResources().getColorStateList(R.color.itinerary_1_stop_count));
            carriersView.setText(getResources().getString(R.string.routebrowse_stops_indirect));
        }
    }
}
