/*
 * A pair of texts that marks prices as indicative and names their currency. The constructor
 * inflates the layout and fills both texts. refreshText can be called again to reload the strings
 * and the currency code, which DestinationBrowseSummary does when it refreshes its labels.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.api.AppConfig;

public class IndicativePriceLayout extends LinearLayout {

    private TextView labelView;
    private TextView pricePerPassengerView;

    public IndicativePriceLayout(Context context) {
        this(context, null);
    }

    public IndicativePriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating without a parent means the root's XML layout params are not applied. The
        // fill-parent params passed to addView are used instead.
        View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.indicative_label, null, false);
        addView(inflatedView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        labelView = (TextView)findViewById(R.id.indicative_price_layout_label);
        pricePerPassengerView = (TextView)findViewById(R.id.indicative_price_layout_price_per_passenger);

        refreshText();
    }

    public final void refreshText() {
        labelView.setText(getResources().getString(R.string.searchresults_indicative_label));

        // The currency code is read from AppConfig on every call, so a changed currency appears
        // after the next refresh.
        String currencyText = String.format(
                getResources().getString(R.string.searchresults_currency_label),
                AppConfig.getCurrencyCode()
        );
        pricePerPassengerView.setText(currencyText);
    }
}
