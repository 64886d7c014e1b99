/*
 * Shows one journey segment as a vertical card row: departure and arrival times, origin and
 * destination, duration, day difference, flight text and a carrier logo image. Both constructors
 * inflate the row layout into the view itself and set its padding. setSegmentInfo then copies each
 * SegmentDisplayInfo field into its child view. setFixedLengthForTimeForViewAlignment gives both
 * time views one shared width, and it needs setSegmentInfo to have run first because that is where
 * the two time fields are assigned.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.CachedImageView;
import com.solvito.android.ui.TruncatableTextView;

import net.brasaro.android.R;

import unnamed.AdEligibility;

public class JourneyDetailsSegmentView extends LinearLayout {
    /**
     * Assigned in setSegmentInfo and kept so setFixedLengthForTimeForViewAlignment can resize
     * them; null until then.
     */
    private TextView departureTimeView;
    private TextView arrivalTimeView;

    public JourneyDetailsSegmentView(Context context) {
        super(context);
        initView();
    }

    public JourneyDetailsSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setSegmentInfo(SegmentDisplayInfo segmentInfo) {
        departureTimeView = (TextView) findViewById(R.id.journey_details_segment_departure_time);
        departureTimeView.setText(segmentInfo.departureTime);

        arrivalTimeView = (TextView) findViewById(R.id.journey_details_segment_arrival_time);
        arrivalTimeView.setText(segmentInfo.arrivalTime);

        TruncatableTextView originView = (TruncatableTextView) findViewById(R.id.journey_details_segment_origin);
        originView.setTruncatableText(segmentInfo.origin);

        TruncatableTextView destinationView = (TruncatableTextView) findViewById(R.id.journey_details_segment_destination);
        destinationView.setTruncatableText(segmentInfo.destination);

        TextView durationView =
            (TextView) findViewById(R.id.journey_details_segment_duration);
        durationView.setText(segmentInfo.duration);

        TextView daysBetweenView =
            (TextView) findViewById(R.id.journey_details_segment_days_between_departure_and_arrival);
        daysBetweenView.setText(segmentInfo.daysBetween);

        TextView flightInfoView =
            (TextView) findViewById(R.id.journey_details_segment_flight_info);
        flightInfoView.setText(segmentInfo.flightInfo);

        CachedImageView logoView = (CachedImageView) findViewById(R.id.carrier_logo);
        logoView.setRemoteUrl(segmentInfo.logoUrl);
    }

    private void initView() {
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int paddingFromCardEdge = (int) getResources().getDimension(R.dimen.PaddingFromCardEdgeToContent);
        int paddingFromEachSegment = AdEligibility.dpToPx(10, getContext());
        int cardPadding = paddingFromCardEdge;
        // Top padding is the value AdEligibility.dpToPx gives for 10, and the bottom is half of it
        // by integer division, e.g. 31 gives 31 at the top and 15 at the bottom.
        setPadding(cardPadding, paddingFromEachSegment, cardPadding, paddingFromEachSegment / 2);
        this.setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view puts the inflated children directly under it, which is why
        // setSegmentInfo can find them with findViewById on this.
        inflater.inflate(R.layout.journey_details_segment_view, this, true);
    }

    public void setFixedLengthForTimeForViewAlignment(String route) {
        // The width is the pixel width of the given text drawn with the departure view's paint;
        // giving both time views this width lines up the time columns of every segment that gets
        // the same text.
        int fixedLengthForTime = (int) departureTimeView.getPaint().measureText(route);
        departureTimeView.setWidth(fixedLengthForTime);
        arrivalTimeView.setWidth(fixedLengthForTime);
    }
}
