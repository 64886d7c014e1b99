/*
 * Shows one booking as a row with a web-booking button and a completed checkbox, and reports both
 * actions to a BookingActionListener together with the booking item. setParams must run before the
 * row reacts to anything: it stores the listener and item, sets the view id and hooks up both
 * widgets. The checkbox state is saved and restored with the view state through the nested
 * SavedState parcel.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import net.brasaro.android.R;
import net.brasaro.android.api.model.journeydetails.ItineraryBookingItem;

/**
 * Displays info about a booking and allows for web booking.
 */
public class MultipleBookingsOption extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private LinearLayout webBookingButton;
    private CheckBox completedCheckBox;

    private BookingActionListener listener;
    private ItineraryBookingItem bookingItem;

    public MultipleBookingsOption(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.multibooking_option_selector, null, false);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webBookingButton = (LinearLayout) findViewById(R.id.multiple_bookings_option_web_booking_button);
        // The checkbox is found by its tag rather than by an id.
        completedCheckBox = (CheckBox) findViewWithTag("completedCheckbox");
    }

    public void setParams(ItineraryBookingItem bookingItem, BookingActionListener listener, boolean isComplete, int tag) {
        // Android keys saved view state by view id, so distinct tags let several options on one
        // screen restore their own checkbox state.
        setId(tag);
        this.listener = listener;
        this.bookingItem = bookingItem;
        webBookingButton.setOnClickListener(this);
        // On the first call the checkbox has no change listener yet, so setting the initial state
        // here reports nothing; on later calls this view is already registered and may report the
        // change with the new listener and item.
        completedCheckBox.setChecked(isComplete);
        completedCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks from other views and clicks that come before a listener is set.
        if (view == webBookingButton && listener != null) {
            listener.onBookingWebClicked(bookingItem);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton == completedCheckBox && listener != null) {
            listener.onBookingCompletedChanged(bookingItem, checked);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);

        ss.completed = completedCheckBox.isChecked();

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState above; any other Parcelable type fails
        // this cast.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        completedCheckBox.setChecked(ss.completed);
    }

    public interface BookingActionListener {
        void onBookingWebClicked(ItineraryBookingItem bookingItem);

        void onBookingCompletedChanged(ItineraryBookingItem bookingItem, boolean completed);
    }

    public static class SavedState extends BaseSavedState {
        private boolean completed;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Any positive int reads as checked; writeToParcel writes 1 or 0.
            completed = (in.readInt() > 0);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(completed ? 1 : 0);
        }

        /**
         * Used by Android to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator CREATOR
                = new Parcelable.Creator() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
