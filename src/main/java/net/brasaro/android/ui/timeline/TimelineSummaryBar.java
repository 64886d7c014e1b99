/*
 * Shows a summary row for a timeline search: the outbound and return dates, a price or an
 * unknown-price icon, the currency and a passenger icon. The constructor inflates the layout into
 * this LinearLayout and looks up its child views, so the other methods can only run after it.
 * setSearchCriteria turns a search into date texts and colours through SearchDateResolver.
 * setPrice and setPriceUnknown both feed updatePriceViews, which decides which price view is shown
 * and clickable. Clicks on either price view are passed on to one optional listener.
 */
package net.brasaro.android.ui.timeline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.android.dateFormatter.DateFormatType;
import com.solvito.android.ui.AutoResizeTextView;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.R;
import net.brasaro.android.api.AppConfig;
import net.brasaro.android.api.delegates.Func1;
import net.brasaro.android.api.model.Search;
import net.brasaro.android.api.model.destinations.FlexibleDateSkyscanner;
import net.brasaro.android.ui.DateSummary;
import net.brasaro.android.ui.SearchDateResolver;

import unnamed.DateFormatter;
import unnamed.DeviceInfo;
import com.solvito.util.StringUtils;

public class TimelineSummaryBar extends LinearLayout implements View.OnClickListener {
    /**
     * The date colours are loaded from resources once and kept in static fields shared by every
     * instance; -1 marks them as not yet loaded.
     */
    private static int fixedDateColor = -1;
    private static int variableDateColor = -1;
    
    private TextView outboundDateView;
    private TextView inboundDateView;
    private AutoResizeTextView priceView;
    private ImageView priceUnknownView;
    private double price = 0;
    private boolean priceUnknown = false;
    private Search search;
    private OnClickListener priceClickListener = null;

    public TimelineSummaryBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A loaded colour that equals -1, which is opaque white, reads as unloaded, so in that
        // case the colours are fetched again on each construction.
        if (variableDateColor == -1 || fixedDateColor == -1
             ) {
            variableDateColor = getResources().getColor(R.color.timeline_summary_date_fixed);
            fixedDateColor = getResources().getColor(R.color.timeline_summary_date_variable);
        }
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and then added, so the layout's root becomes a single child of
        // this bar, and findViewById below searches inside it.
        View root = inflater.inflate(R.layout.timeline_summary, null);
        this.addView(root);

        outboundDateView =
            ((TextView)findViewById(R.id.timeline_summary_route_date_outbound));
        // The arrow goes in the right compound drawable slot; setSearchCriteria later shows or
        // hides it through its alpha.
        outboundDateView.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, DeviceInfo.getInstance().isTablet()
                  ? R.drawable.icon_journey_arrow_tablet
                  : R.drawable.icon_journey_arrow, 0);
        inboundDateView = ((TextView)findViewById(R.id.timeline_summary_route_date_inbound));

        // Runs before priceView is looked up, since it reads only the label views.
        updateCurrencyLabel();
        
        priceView = (AutoResizeTextView) findViewById(R.id.timeline_summary_price);
        priceUnknownView = (ImageView) findViewById(R.id.timeline_summary_price_unknown);

        ImageView passengerIcon = ((ImageView)findViewById(R.id.timeline_summary_image_person));
        passengerIcon.setImageResource(DeviceInfo.getInstance().isTablet()
                                       ? R.drawable.passengers_adult_icon_normal
                                       : R.drawable.chart_indicative_person);

        // Both price views report to onClick here, which forwards to the listener set later.
        priceView.setOnClickListener(this);
        priceUnknownView.setOnClickListener(this);

    }

    public void setPriceUnknown(boolean unknown) {
        priceUnknown = unknown;
        // An unknown price also resets the stored price to 0. A later setPriceUnknown(false)
        // therefore shows the zero-price state until setPrice is called.
        if (priceUnknown) {
            price = 0;
        }
        updatePriceViews();
    }

    public void setSearchCriteria(Search search) {

        this.search = search;
        updatePriceViews();
        String departure =
            getResources().getString(R.string.timelinebrowse_summary_departure_date);
        String ret =
            getResources().getString(R.string.timelinebrowse_summary_return_date);

        // The resolver receives the two colours, the departure and return captions, and a
        // formatter that prints each flexible date in day-month-year form. resolve then supplies
        // the texts, the colours and whether to show the arrow.
        DateSummary summary =
            new SearchDateResolver(variableDateColor,
                                   fixedDateColor, departure, ret,
                                   new Func1<FlexibleDateSkyscanner, String>() {
                                       public String call(FlexibleDateSkyscanner date) {
                                           return DateFormatter.formatByType(DateFormatType.DateFormatTypeddMMMyyyy,
                                                                             date.getDate());
                                       }
                                   }).resolve(this.search);

        for (Drawable d : outboundDateView.getCompoundDrawables()) {
            if (d != null) {
                // Alpha 0 keeps the arrow's space in the layout but makes it invisible.
                d.setAlpha(summary.showArrow ? 255 : 0);
            }
        }

        outboundDateView.setText(summary.outboundText);
        outboundDateView.setTextColor(summary.outboundColor);
        inboundDateView.setText(summary.inboundText);
        inboundDateView.setTextColor(summary.inboundColor);
        
        // A blank inbound text removes the inbound view from the layout with GONE rather than
        // leaving empty space.
        inboundDateView.setVisibility(StringUtils.isBlank(summary.inboundText)
                                      ? View.GONE
                                      : View.VISIBLE);
    }
    
    private void updatePriceViews() {
        // The price is formatted before the branch, although only the positive case uses the text.
        String formattedPrice = LocalizedFormatter.formatValue((float)price, true, true);
        
        // There are three cases. An unknown or zero price shows the unknown icon, which is
        // clickable only when the price is flagged unknown. A positive price shows the formatted
        // text. A negative price shows an empty, disabled price view. A disabled view does not
        // deliver clicks to onClick.
        if (priceUnknown || price == 0) {
            priceView.setEnabled(false);
            priceView.setVisibility(GONE);
                  
            priceUnknownView.setEnabled(priceUnknown);
            priceUnknownView.setVisibility(VISIBLE);
        }
        else if (price > 0) {
            priceView.setText(formattedPrice);
            priceView.setVisibility(VISIBLE);
                  
            priceUnknownView.setEnabled(false);
            priceUnknownView.setVisibility(GONE);
            
            priceView.setEnabled(true);
        }
        else {
            priceView.setText("");
            priceView.setEnabled(false);
            priceView.setVisibility(VISIBLE);
            
            priceUnknownView.setEnabled(false);
            priceUnknownView.setVisibility(GONE);
        }
    }

    public void setPrice(double price) {
        this.price = price;
        updatePriceViews();
    }
    
    public void setPriceClickListener(OnClickListener listener) {
        this.priceClickListener = listener;
    }
    
    /**
     * Fills the currency label from the string resource, with AppConfig's currency code as its
     * argument, and sets the indicative label text. Nothing is done when the currency label is
     * absent from the inflated layout.
     */
    public final void updateCurrencyLabel() {
        TextView currencyLabel = ((TextView)findViewById(R.id.timeline_summary_price_per_text));
        TextView indicativeLabel = ((TextView)findViewById(R.id.text_view_indicative));

        if (currencyLabel != null) {
            currencyLabel.setText(String.format(getResources().getString(R.string.searchresults_currency_label), AppConfig.getCurrencyCode()));
            indicativeLabel.setText(getContext().getString(R.string.searchresults_indicative_label));
        }
    }

    public void onClick(View view) {
        // Only the two price views are forwarded, and nothing happens while no listener is set.
        if(view == priceView || view == priceUnknownView) {
            if(priceClickListener != null) {
                priceClickListener.onClick(view);
            }
        }
        
    }
}
