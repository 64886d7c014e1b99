/*
 * A filter row for stop counts that shows a text label and an optional bold localized "from"
 * price. The price arrives as a double and is narrowed to a float for the formatter; hidePrice is
 * the only way to hide it, since the price view is private.
 */
package net.brasaro.android.activity.filter;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import net.brasaro.android.R;
import net.brasaro.android.LocalizedFormatter;

import unnamed.AdEligibility;

public class StopsFilterItem extends CheckboxCheckableFilterItem {

    private TextView titleView;
    private TextView priceView;

    public StopsFilterItem(Context context) {
        this(context, null);
    }

    public StopsFilterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StopsFilterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    final int getLayoutResource() {
        return R.layout.stops_filter_item;
    }

    @Override
    protected final void initViews() {
        super.initViews();

        // The minimum height is 60 units converted to pixels, set after the superclass has
        // inflated the layout.
        setMinimumHeight(AdEligibility.toPixels(60, getContext()));

        titleView = (TextView) findViewById(R.id.stops_filter_item_text);
        priceView = (TextView) findViewById(R.id.stops_filter_item_from_price);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public final void hidePrice() {
        priceView.setVisibility(GONE);
    }

    public final void setPrice(double price) {
        priceView.setVisibility(VISIBLE);
        float priceFloat;
        // Zero maps straight to 0f; any other value goes through its decimal string, so it becomes
        // the float nearest that text. For example, 129.99 becomes "129.99" and then 129.99f.
        if (price == 0) {
            priceFloat = 0f;
        } else {
            String priceString = Double.toString(price);
            priceFloat = Float.valueOf(priceString);
        }

        String priceString = LocalizedFormatter.formatValue(priceFloat, false, true);
        // Only the amount is bolded, through tags that Html.fromHtml turns into styling.
        final String basePriceText = getResources().getString(R.string.refineresults_airline_from, "<b>" + priceString + "</b>");
        priceView.setText(Html.fromHtml(basePriceText));
    }
}
