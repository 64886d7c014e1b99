/*
 * Wheel adapter over integers that styles every row as picker text with vertical padding and
 * colours the row at the selected index. Changing the selection notifies observers so the rows are
 * redrawn.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Array Adapter which highlights the selected item.
 */
public final class SelectableArrayAdapter extends ArrayWheelAdapter<Integer> {

    /**< Selected index. */
    int selectedIndex = 0;

    /**
     * Kept for resolving styles, dimensions and colours in getItemView.
     */
    private Context context;

    public SelectableArrayAdapter(Context context, Integer[] objects) {
        super(context, objects);
        this.context = context;
    }

    /**
     * Sets the selected index.
     *
     * @param selectedIndex Selected index.
     */
    public final void setSelectedIndex(int selectedIndex) {
        // There is no range check, so an index outside the data leaves every row unhighlighted.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public final View getItemView(int position, View convertView, ViewGroup parent) {
        final TextView textView = (TextView) super.getItemView(position, convertView, parent);

        textView.setTextAppearance(context,
                net.brasaro.android.R.style.PassengerPickerText);
        // 10 dp converted to pixels for this display, applied above and below the text.
        final int px10 = AdEligibility.dpToPixels(10, context);
        textView.setPadding(0, px10, 0, px10);

        // The style is reapplied on each call, so a recycled view is restyled before only the row
        // at selectedIndex gets the selected colour.
        if (position == selectedIndex) {
            textView.setTextColor(
                    context.getResources().getColor(
                    net.brasaro.android.R.color.passenger_picker_text_selected));
        }

        return textView;
    }

}
