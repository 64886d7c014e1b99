/*
 * Shows one booking step of a multi-booking itinerary: a segment header, the segment details, a
 * bookable option with a completed checkbox and an optional price line. setInfo maps the segment
 * through SegmentInfoMapper using the two formatters made in the constructor, then fills the
 * header, the segment view and the option. The mapped info is kept so getSummaryText can read it
 * later. setFixedLengthForTime must come after a setInfo call that found the price view.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;
import net.brasaro.android.api.model.journeydetails.ItinerarySeg;

import unnamed.DefaultPlaceFormatter;
import unnamed.DefaultTextFormatter;
import unnamed.PlaceFormatter;

public class MultibookingView extends RelativeLayout {

    private JourneyDetailsSegmentView segmentView;
    private final DefaultTextFormatter segmentFactory;

    /**
     * Set by setInfo; getSummaryText reads it, so that method needs setInfo first.
     */
    private SegmentDisplayInfo segmentInfo;
    private final PlaceFormatter bookingFactory;

    private TextView priceView;

    public MultibookingView(Context context) {
        super(context);
        segmentFactory = new DefaultTextFormatter(context);
        bookingFactory = new DefaultPlaceFormatter(context);
        final View view = inflate(getContext(), R.layout.multi_booking_view_selector, null);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setInfo(ItinerarySeg segment, ItineraryBookingItem bookingItem, SegmentHeaderInfo.HeaderType headerType, final String posPrice, MultipleBookingsOption.BookingActionListener listener, final boolean checked, int index, String briefHost) {
        SegmentInfoMapper segmentInfoMapper =
                new SegmentInfoMapper(segmentFactory, bookingFactory);
        segmentInfo = segmentInfoMapper.toSegmentInfo(segment, posPrice);
        JourneyDetailsSegmentHeader headerView = (JourneyDetailsSegmentHeader) findViewById(R.id.multibooking_segment_header);
        headerView.setHeader(new SegmentHeaderInfo(headerType, (segment.departureDate)));


        segmentView = (JourneyDetailsSegmentView) findViewById(R.id.multibooking_segment_view);
        segmentView.setSegmentInfo(segmentInfo);

        MultipleBookingsOption option = (MultipleBookingsOption) findViewById(R.id.booking_container);
        // The index becomes the option's view id, so each option in a list needs its own index.
        option.setParams(bookingItem, listener, checked, index);
        if(!briefHost.equals("")) {
            // The price view is found and shown only in this branch; otherwise it keeps its layout
            // visibility and the field stays unset.
            priceView = (TextView) findViewById(R.id.journey_details_segment_price);
            priceView.setVisibility(VISIBLE);
            priceView.setText(briefHost);
        }
    }

    public void setFixedLengthForTime(String route) {
        segmentView.setFixedLengthForTimeForViewAlignment(route);
        // Left padding becomes the measured width of the text plus the view's current total left
        // padding, e.g. a width of 120 px and 8 px of padding gives 128 px.
        int fixedLengthForStops = (int) priceView.getPaint().measureText(route);
        priceView.setPadding(fixedLengthForStops + priceView.getTotalPaddingLeft(), 0, 0, 0);
    }

    public final String getSummaryText() {
        String HEADER_DIRECT_FLIGHT =
                "";
        // Returns the mapped summary only when it is longer than the local constant; on equal
        // length the constant wins.
        return segmentInfo.getSummary().length() > HEADER_DIRECT_FLIGHT.length() ? segmentInfo.getSummary() :
                HEADER_DIRECT_FLIGHT;
    }
}
