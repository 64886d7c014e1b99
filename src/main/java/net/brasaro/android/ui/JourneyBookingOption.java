/*
 * Builds its two text views in code as one horizontal row and fills them from a BookingOption.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One dropdown row of the booking agent spinner: the agent name with its price beside it.
 */
public class JourneyBookingOption extends LinearLayout {

    private final TextView agentName;
    private final TextView price;

    public JourneyBookingOption(final Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // 10 dp in pixels, e.g. 20 px per side at density 2.0.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        agentName = new TextView(context);
        price = new TextView(context);
        // Width 0 with weight 1 gives the name all space left after the price, so the price keeps
        // to the right end.
        addView(agentName, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(price, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final void bindOption(BookingOption option) {
        agentName.setText(option.agentName);
        price.setText(option.priceText);
    }
}
