/*
 * Places an inflated tideline strip vertically inside this layout and shows the lowest price next
 * to it. initViews inflates the layout, then measures a header height from two dimensions and a
 * spike size. onLayout puts the strip about a quarter of the way up the space below the header,
 * never lower than a minimum. It keeps the resulting line position in static fields, so all
 * instances and getLastLineY share one value.
 */
package net.brasaro.android.ui.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.brasaro.android.LocalizedFormatter;
import net.brasaro.android.R;

import unnamed.AdEligibility;

public class TidelineFrameLayout extends RelativeLayout {

    /**
     * These are static, so all instances share them. The first instance computes minTop once, and
     * -1 means it has not been set yet.
     */
    private static int minTop = -1;
    private static int lastLineY = -1;
    private static int lastOffset = -1;

    private int spikeSize;
    private int headerHeight;

    private TextView priceView;
    private LinearLayout tidelineView;
    private double lowestPrice;

    public TidelineFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public TidelineFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TidelineFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.tideline_frame, this, true);
        tidelineView = (LinearLayout) findViewById(R.id.timeline_tideline);
        priceView = (TextView) findViewById(R.id.timeline_tideline_price);

        headerHeight = (int) getContext().getResources().getDimension(R.dimen.timeline_item_padding)
                + (int) getContext().getResources().getDimension(R.dimen.timeline_item_spike_height);
        spikeSize = AdEligibility.toPixels(32, getContext());
        if (minTop == -1) {
            minTop = AdEligibility.toPixels(20, getContext());
        }
    }

    public void setLowestPrice(double price) {
        this.lowestPrice = price;
        // A price that is zero or less, or at least Integer.MAX_VALUE, shows the currency symbol
        // followed by the unknown-price text instead of a number.
        if (price <= 0 || price >= Integer.MAX_VALUE) {
            priceView.setText(LocalizedFormatter.getCurrencySymbol() + getContext().getString(R.string.timelinebrowse_price_unknown));
        } else {
            priceView.setText(LocalizedFormatter.formatValue((float) price, false, true));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int desiredHeight = b - t;
        // Example: height 400, header 40 and spike 32 give an offset of 360/4 - 16 = 74 and a
        // nominal line at 90, so the strip spans 294 to 326 from the top.
        int offsetFromBottom = (desiredHeight - headerHeight) / 4 - spikeSize / 2;
        int nominalY = offsetFromBottom + spikeSize / 2;
        if (nominalY < minTop) {
            nominalY = minTop;
            offsetFromBottom = nominalY - spikeSize / 2;
        }

        // small changes keep the previous position so the line does not jitter
        if (Math.abs(nominalY - lastLineY) >= 2) {
            lastLineY = nominalY;
            lastOffset = offsetFromBottom;
        } else {
            offsetFromBottom = lastOffset;
        }

        // Offsets are measured up from this view's bottom edge, so the strip's bottom sits
        // offsetFromBottom pixels above it.
        int tidelineBottom = desiredHeight - (offsetFromBottom);
        int tidelineTop = tidelineBottom - spikeSize;

        tidelineView.layout(l, tidelineTop, r, tidelineBottom);
    }

    public static int getLastLineY() {
        return lastLineY;
    }
}
