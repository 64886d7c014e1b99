/*
 * Shows one itinerary as a results row: its outbound and optional inbound legs, the first price,
 * an airline logo and booking badges. An invalid itinerary gets a struck-through price, and
 * dispatchDraw lays two translucent fills over the whole row after the children are drawn.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.CachedImageView;

import net.brasaro.android.R;
import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.api.model.routedate.Carrier;
import net.brasaro.android.api.model.routedate.Itinerary;

import unnamed.DeviceInfo;

/**
 * List view item used in the displaying of search results
 */
public class SearchResultItem extends LinearLayout {
	
	
	public SearchResultItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates into this view; the placeholder tail image shows until a logo loads, with no
		// spinner.
		LayoutInflater.from(context).inflate(R.layout.view_search_result_item, this);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(HORIZONTAL);
		
		outboundLeg = (ItineraryLegView) findViewById(R.id.leg_outbound);
		inboundLeg = (ItineraryLegView) findViewById(R.id.leg_inbound);
		priceText = (PriceStrikeThroughView) findViewById(R.id.price_text);
		mobileOptimisedText = (TextView) findViewById(R.id.mobile_optimised);
		airlineImage = (CachedImageView) findViewById(R.id.airline_image);
		airlineImage.setShowSpinner(false);
		airlineImage.setPlaceholder(getResources().getDrawable(R.drawable.searchresults_tableheader_tail_normal));
		airlineImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		facilitatedBookingView = findViewById(R.id.facilitated_booking);
		
		// The fill style is set once; dispatchDraw changes only the colour.
		paint.setStyle(Paint.Style.FILL);
	}

	public SearchResultItem(Context context) {
		this(context, null);
	}

	public final void refreshAirlineImage() {
		airlineImage.hideSpinner();
	}
	
	/**
	 * Reused on every draw, so drawing allocates no new objects.
	 */
	private final Paint paint = new Paint();
	private final Rect drawingRect = new Rect();
	
	/**
	 * Kept so dispatchDraw can check whether the itinerary is invalid.
	 */
	Itinerary itinerary;
	ItineraryLegView outboundLeg;
	ItineraryLegView inboundLeg;
	PriceStrikeThroughView priceText;
	TextView mobileOptimisedText;
	CachedImageView airlineImage;
	private View facilitatedBookingView;

	/**
	 * baseUrl is passed to the carrier to build the logo URL. Mismatched carriers show the
	 * multiple-airlines image; otherwise the first marketing carrier of the outbound leg is used,
	 * and with no carriers the image is left as it was.
	 */
	public void setItinerary(Itinerary itinerary, String baseUrl) {
		this.itinerary = itinerary;
		
		outboundLeg.setItineraryLeg(itinerary.getOutBoundLeg());
		if(itinerary.hasInBoundLeg()) {
			inboundLeg.setItineraryLeg(itinerary.getInBoundLeg());
			inboundLeg.setVisibility(VISIBLE);
		} else {
			// Hidden here for one-way itineraries; a reused item that later gets a return
			// itinerary shows it again above.
			inboundLeg.setVisibility(GONE);
		}
		
		priceText.setText(LocalizedFormatter.formatValue(itinerary.getFirstPrice(), true, true));
		
		if(itinerary.hasMismatchedCarriers()) {
			airlineImage.setImageDrawable(getResources().getDrawable(R.drawable.multiple_airlines));
		} else {
			if(itinerary.getOutBoundLeg().getMarketingCarriers().size() > 0) {
				Carrier carrier = (Carrier) itinerary.getOutBoundLeg().getMarketingCarriers().get(0); 
				airlineImage.setRemoteUrl(carrier.buildLogoUrl(baseUrl));
			}
		} 

		priceText.setStrikeThrough(itinerary.isInvalid());
		
		boolean facilitated = itinerary.hasFacilitatedPricingOption();
		facilitatedBookingView.setVisibility(facilitated ? VISIBLE : GONE);
		// The mobile-optimised label needs an optimised itinerary, device support enabled and no
		// facilitated option; a facilitated option shows its own badge instead.
		mobileOptimisedText.setVisibility(itinerary.isMobileOptimised() && !facilitated && DeviceInfo.getInstance().isMobileOptimisedEnabled() ? VISIBLE : GONE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		if(itinerary != null && itinerary.isInvalid()) {
			getDrawingRect(drawingRect);
			
			// First coat with a very light grey
			paint.setARGB(25, 0, 0, 0);
			canvas.drawRect(drawingRect, paint);
            
			// Now coat with a transparent white 
			paint.setARGB((int)(255 * 0.65f), 255, 255, 255);
            canvas.drawRect(drawingRect, paint);
		}
	}
}
