/*
 * Provides a single non-cyclic count wheel with up and down arrows, limited to a range from
 * minCount to maxCount that defaults to 0 to 8. createAdapter builds the values array that maps
 * wheel positions to counts. Every scroll or arrow tap goes through setPassengers, which moves the
 * wheel, marks the selected item, reports changes to the PassengerCountListener and enables or
 * disables each arrow at the range ends. Changing either bound rebuilds the values and the
 * adapter.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kankan.wheel.widget.WheelView;

import net.brasaro.android.R;
import net.brasaro.android.activity.PassengerPickerActivity;

import unnamed.AdEligibility;
import unnamed.SelectableArrayAdapter;

public class PassengerPickerView extends FrameLayout {

    private WheelView wheel;

    private PassengerCountListener passengerChangeListener;
    private SelectableArrayAdapter adapter;

    private View upArrow;
    private View downArrow;

    /**
     * Holds the counts in order, so position i holds minCount + i; rebuilt by createAdapter
     * whenever a bound changes.
     */
    private Integer[] values;

    private int maxCount = 8;
    private int minCount = 0;
    /**
     * Position last reported to the listener; starts at 0.
     */
    private int lastIndex;

    public PassengerPickerView(Context context) {
        super(context);
        init(context);
    }

    public PassengerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassengerPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(getContext());
    }

    public void setMinCount(int min) {
        minCount = min;
        // Only the adapter is replaced; the wheel position is not set again here.
        adapter = createAdapter();
        wheel.setViewAdapter(adapter);
    }

    public void setMaxCount(int max) {
        maxCount = max;
        adapter = createAdapter();
        wheel.setViewAdapter(adapter);
    }


    public void setPassengers(int passengers) {

        // The count must be one of the values; the loop finds its position, e.g. with min 1 and
        // max 4 a count of 3 is at position 2.
        int index = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == passengers) {
                index = i;
                break;
            }
        }
        assert index != -1;
        wheel.setCurrentItem(index);
        adapter.setSelectedIndex(index);

        // The listener hears only about a position different from lastIndex, so setting the same
        // count again reports nothing.
        if (lastIndex != index) {
            lastIndex = wheel.d();
            if (passengerChangeListener != null) {
                passengerChangeListener.onPassengerCountChanged(passengers);
            }
        }

        // The up arrow lowers the count and the down arrow raises it, so each is disabled at the
        // end it moves toward.
        upArrow.setEnabled(passengers != minCount);
        downArrow.setEnabled(passengers != maxCount);
    }

    public interface PassengerCountListener {
        public void onPassengerCountChanged(int passengerCount);
    }

    public final int getPassengerCount() {
        return getValueAt(wheel.d());
    }

    private int getValueAt(int index) {
        return values[index];
    }

    private void init(Context context) {
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.passenger_picker_view, this, true);
        setBackgroundResource(android.R.color.white);

        wheel = (WheelView) findViewById(R.id.passenger_picker_wheel);
        wheel.setCyclic(false);
        // Shows three items at a time and stops at the first and last value instead of wrapping.
        wheel.setVisibleItems(3);

        int PaddingFromCardEdgeToSelector = AdEligibility.dpToPx(10, context);
        wheel.setPadding(0, PaddingFromCardEdgeToSelector, 0, PaddingFromCardEdgeToSelector);
        wheel.a(new kankan.wheel.widget.b() {
            @Override
            public void a(WheelView wheelView) {
                // Maps the value from wheelView.d() through values and routes the count through
                // setPassengers, the same path the arrows use.
                int passengers = getValueAt(wheelView.d());
                setPassengers(passengers);
            }
        });

        // Every wheel decoration is set to the same transparent drawable.
        wheel.setBackgroundDrawable(R.drawable.transparent_background);
        wheel.setCenterDrawable(R.drawable.transparent_background);
        wheel.setTopShadow(R.drawable.transparent_background);
        wheel.setBottomShadow(R.drawable.transparent_background);
        wheel.setSeparatorDrawable(R.drawable.transparent_background);
        wheel.setBackgroundDrawable(R.drawable.transparent_background);

        adapter = createAdapter();
        wheel.setViewAdapter(adapter);

        // add click listeners to the arrows
        upArrow = findViewById(R.id.passenger_picker_arrow_up);
        upArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int passengers = getPassengerCount();
                // The guard keeps the count inside the range, so a tap at the end of the range
                // does nothing.
                if (passengers > minCount) {
                    setPassengers(--passengers);
                }
            }
        });
        downArrow = findViewById(R.id.passenger_picker_arrow_down);
        downArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int passengers = getPassengerCount();
                if (passengers < maxCount) {
                    setPassengers(++passengers);
                }
            }
        });
    }

    private SelectableArrayAdapter createAdapter() {
        // One slot per count, e.g. min 0 and max 8 give 9 values, 0 to 8.
        values = new Integer[maxCount - minCount + 1];
        for (int i = minCount; i <= maxCount; i++) {
            values[i - minCount] = i;
        }
        return new SelectableArrayAdapter(getContext(), values);
    }

    /**
     * Takes the activity itself as the count listener.
     */
    public void setPassengerChangeListener(PassengerPickerActivity passengersChangeListener) {
        this.passengerChangeListener = passengersChangeListener;
    }
}
