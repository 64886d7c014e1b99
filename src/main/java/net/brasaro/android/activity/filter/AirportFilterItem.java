/*
 * A filter row that shows a styled airport name and a plain localized "from" price. Unlike the
 * airline row, the amount is not bolded or parsed as HTML, although it uses the same format
 * string.
 */
package net.brasaro.android.activity.filter;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.LocalizedFormatter;

import unnamed.AdEligibility;

public class AirportFilterItem extends CheckboxCheckableFilterItem {

    TextView titleView;
    TextView priceView;

    public AirportFilterItem(Context context) {
        super(context);
    }

    @Override
    final int getLayoutResource() {
        return R.layout.airport_filter_item;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.airport_filter_item_text);
        priceView = (TextView) findViewById(R.id.airport_filter_item_from_price);

        // The minimum height is 60 units converted to pixels, the same as the other filter rows.
        setMinimumHeight(AdEligibility.toPixels(60, getContext()));
    }

    public void setText(Spanned name) {
        titleView.setText(name);
    }

    public void setPrice(float price) {
        // The price view is made visible on every call, so a row that was hidden earlier shows its
        // price again.
        priceView.setVisibility(VISIBLE);
        String priceString = LocalizedFormatter.formatValue(price, false, true);
        final String basePriceText = getResources().getString(R.string.refineresults_airline_from, priceString);
        priceView.setText(basePriceText);
    }
}
