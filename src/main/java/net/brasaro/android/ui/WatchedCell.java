/*
 * A list cell for one watched search. The constructor inflates watched_parameters_cell and caches
 * its views once, and bind copies display values already held in a WatchedItem into them. Every
 * visibility, colour and text is decided by the item, not here. Taps post events carrying the
 * item's searchId on the app's event bus, and the cell takes no further action on them itself.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.ui.TextSizeMatcher;
import com.solvito.android.ui.AutoResizeTextView;
import com.solvito.android.ui.TruncatableTextView;

import net.brasaro.android.R;
import net.brasaro.android.AppServices;

import unnamed.SearchKeyEvent;
import unnamed.SearchLabelEvent;
import unnamed.WatchedItem;

public class WatchedCell extends LinearLayout {

    private TruncatableTextView toView;
    private TruncatableTextView fromView;
    private TextView cabinClassView;
    private AutoResizeTextView inboundDateView;
    private AutoResizeTextView outboundDateView;
    private ImageView deleteButton;
    private View datesPassedView;
    private View pollingView;
    private View noPriceView;
    private View priceView;
    private AutoResizeTextView priceText;
    private AutoResizeTextView pricePerPassengerText;
    private final AutoResizeTextView priceDiffView;

    public WatchedCell(Context context) {
            this(context, null);
    }

    public WatchedCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The two-argument inflate attaches the layout's views to this cell, so the lookups below
        // search them.
        LayoutInflater.from(getContext()).inflate(R.layout.watched_parameters_cell, this);

        toView = (TruncatableTextView) findViewById(R.id.to);
        fromView = (TruncatableTextView) findViewById(R.id.from);
        cabinClassView = (TextView) findViewById(R.id.search_summary_entry_cabin_class);
        inboundDateView = (AutoResizeTextView) findViewById(R.id.inbound_date);
        outboundDateView = (AutoResizeTextView) findViewById(R.id.outbound_date);
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        datesPassedView = findViewById(R.id.cell_dates_passed);
        pollingView = findViewById(R.id.cell_polling_for_price);
        priceView = findViewById(R.id.cell_price);
        noPriceView = findViewById(R.id.cell_no_price);
        priceText = (AutoResizeTextView) findViewById(R.id.cell_price_text);
        pricePerPassengerText = (AutoResizeTextView) findViewById(R.id.cell_price_per_passenger_text);
        priceDiffView = (AutoResizeTextView) findViewById(R.id.cell_price_diff);

        // The two date views are passed together to TextSizeMatcher once here; bind does not call
        // it again.
        TextSizeMatcher.matchSizes(new AutoResizeTextView[] {outboundDateView, inboundDateView});
    }

    public final void bind(final WatchedItem item) {

        toView.setTruncatableText(item.toName);
        fromView.setTruncatableText(item.fromName);
        // setText receives the cabinClassTextId field as it stands, so its value type decides which
        // TextView overload runs.
        cabinClassView.setText(item.cabinClassTextId);
        inboundDateView.setText(item.inboundDate);
        // dateColorId and the other colour fields are colour resource ids resolved here, so they
        // must name existing resources.
        inboundDateView.setTextColor(getResources().getColor(item.dateColorId));
        // Only the inbound date's visibility is bound; the outbound date keeps the visibility the
        // layout gives it.
        inboundDateView.setVisibility(item.inboundDateVisibility);
        outboundDateView.setText(item.outboundDate);
        outboundDateView.setTextColor(getResources().getColor(item.dateColorId));
        // The visibility fields go straight to setVisibility, so they must hold View visibility
        // values.
        deleteButton.setVisibility(item.deleteVisibility);
        datesPassedView.setVisibility(item.datesPassedVisibility);
        pollingView.setVisibility(item.pollingVisibility);
        noPriceView.setVisibility(item.noPriceVisibility);
        priceView.setVisibility(item.priceVisibility);
        priceText.setText(item.priceText);
        pricePerPassengerText.setText(item.pricePerPassengerText);
        priceDiffView.setVisibility(item.priceDiffVisibility);
        priceDiffView.setText(item.priceDiffText);
        priceDiffView.setTextColor(getResources().getColor(item.priceDiffColorId));
        // Only a left drawable is set; an id of 0 leaves none.
        priceDiffView.setCompoundDrawablesWithIntrinsicBounds(item.priceDiffDrawableId, 0, 0, 0);

        // Both listeners are replaced on each bind and capture this item, so a rebound cell posts
        // the newest item's searchId.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The delete button posts a SearchKeyEvent while a tap on the rest of the cell
                // posts a SearchLabelEvent, both carrying the item's searchId.
                AppServices.getEventBus().post(new SearchKeyEvent(item.searchId), SearchKeyEvent.class);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                AppServices.getEventBus().post(new SearchLabelEvent(item.searchId), SearchLabelEvent.class);
            }
        });
    }
}
