/*
 * A filter row that shows a carrier's name, a localized "from" price with the amount in bold, and
 * a logo loaded from a URL or a drawable resource. Its views are looked up in initViews, which the
 * superclass constructor calls, so the setters work straight after construction.
 */
package net.brasaro.android.activity.filter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.android.ui.CachedImageView;

import net.brasaro.android.R;
import net.brasaro.android.LocalizedFormatter;

import unnamed.AdEligibility;

public class AirlineFilterItem extends CheckboxCheckableFilterItem {

    /**
     * These fields have no initializers, so the values set during the superclass constructor are
     * not reset afterwards; they are package-visible because the adapter hides priceView directly.
     */
    TextView titleView;
    TextView priceView;
    CachedImageView logoView;

    public AirlineFilterItem(Context context) {
        super(context);
    }

    @Override
    final int getLayoutResource() {
        return R.layout.airline_filter_item;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.airline_filter_item_text);
        priceView = (TextView) findViewById(R.id.airline_filter_item_from_price);
        logoView = (CachedImageView) findViewById(R.id.airline_filter_airline_image);

        // The placeholder shows while a remote logo loads, with no spinner, and images are
        // stretched to the view's bounds.
        logoView.setPlaceholder(getResources().getDrawable(R.drawable.searchresults_tableheader_tail_normal));
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        logoView.setShowSpinner(false);

        // The minimum height is 60 units converted to pixels for this context.
        setMinimumHeight(AdEligibility.toPixels(60, getContext()));
    }

    public void setText(String text){
        titleView.setText(text);
    }

    public void setPrice(float price) {
        priceView.setVisibility(VISIBLE);
        String priceString = LocalizedFormatter.formatValue(price, false, true);
        // Only the formatted amount is wrapped in bold tags, and Html.fromHtml turns them into
        // styling instead of literal text.
        final String basePriceText = getResources().getString(R.string.refineresults_airline_from, "<b>" + priceString + "</b>");
        priceView.setText(Html.fromHtml(basePriceText));
    }

    public void setAirlineImageUrl(String airlineImageUrl) {
        logoView.setRemoteUrl(airlineImageUrl);
    }

    public void setAirlineImageResource(int resource) {
        logoView.setImageDrawable(getResources().getDrawable(resource));
    }
}
