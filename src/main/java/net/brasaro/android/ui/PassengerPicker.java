/*
 * Lets the user choose adult, child and infant counts on three wheels and keeps a Passengers
 * object in step with them. initWheels inflates the layout, gives each wheel a numeric adapter and
 * a shared scroll listener, and positions the wheels from the current passengers. Each scroll runs
 * onWheelScrolled, which caps the infant range at the adult count, clamps the infant wheel and
 * writes all three counts back into passengers. setPassengers moves the wheels to a given object
 * and adopts it. Saved view state carries the three counts and restores them through
 * setPassengers.
 */
package net.brasaro.android.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import kankan.wheel.widget.WheelView;

import net.brasaro.android.R;
import net.brasaro.android.api.model.Passengers;

import unnamed.NumericWheelAdapter;

public class PassengerPicker extends RelativeLayout {
    private static String TAG = "PassengerPicker";
    /**
     * Starts as a new Passengers; setPassengers replaces it with the caller's object, which
     * syncPassengersFromWheels then changes in place.
     */
    Passengers passengers = new Passengers();
    Context context;
    WheelView adultsWheel;
    WheelView childrenWheel;
    WheelView infantsWheel;
    private PassengerChangeListener changeListener;

    public PassengerPicker(Context context) {
        super(context);
        initWheels(context);
    }

    public PassengerPicker(Context context, AttributeSet xmlAttributes) {
        super(context, xmlAttributes);
        initWheels(context);
    }

    private void initWheels(Context ctx) {
        context = ctx;
        this.setBackgroundColor(getResources().getColor(android.R.color.white));
        LayoutInflater inflater = LayoutInflater.from(ctx);
        inflater.inflate(R.layout.passenger_picker_wheels, this, true);

        // One listener instance is shared by all three wheels, so a scroll on any of them runs the
        // same update.
        kankan.wheel.widget.b scrollListener = new kankan.wheel.widget.b() {
            // Re-applies the infant limit and syncs the passengers whenever a wheel scrolls.
            @Override
            public final void a(WheelView wheelView) {
                onWheelScrolled();
            }
        };

        // Adult wheel: 1 to 8 adults
        NumericWheelAdapter adultPassengerCountAdapter = new NumericWheelAdapter(ctx, 1, 8);
        // All three adapters draw their items with the same item layout and text view id.
        adultPassengerCountAdapter.setItemResource(R.layout.passenger_picker_wheel_item);
        adultPassengerCountAdapter.setItemTextResource(R.id.passenger_picker_text);
        adultsWheel = (WheelView) findViewById(R.id.passenger_picker_adults_wheel);
        adultsWheel.setViewAdapter(adultPassengerCountAdapter);
        adultsWheel.a(scrollListener);
        // The adult wheel's first item stands for 1 adult, so a count of n maps to item n - 1,
        // e.g. 2 adults select item 1.
        adultsWheel.setCurrentItem(passengers.getAdult() - 1); // wheel counts start from 1
        adultsWheel.setCenterDrawable(R.drawable.wheel_highlight_leftarrow);

        // Children wheel: 0 to 8 children
        NumericWheelAdapter childPassengerCountAdapter = new NumericWheelAdapter(ctx, 0, 8);
        childPassengerCountAdapter.setItemResource(R.layout.passenger_picker_wheel_item);
        childPassengerCountAdapter.setItemTextResource(R.id.passenger_picker_text);
        childrenWheel = (WheelView) findViewById(R.id.passenger_picker_children_wheel);
        childrenWheel.setViewAdapter(childPassengerCountAdapter);
        childrenWheel.a(scrollListener);
        childrenWheel.setCurrentItem(passengers.getChild() - 1);
        childrenWheel.setCenterDrawable(R.drawable.wheel_highlight_leftarrow);

        // Infant wheel: 0 to 8 infants
        NumericWheelAdapter infantPassengerCountAdapter = new NumericWheelAdapter(ctx, 0, 8);
        infantPassengerCountAdapter.setItemResource(R.layout.passenger_picker_wheel_item);
        infantPassengerCountAdapter.setItemTextResource(R.id.passenger_picker_text);
        infantsWheel = (WheelView) findViewById(R.id.passenger_picker_infants_wheel);
        infantsWheel.setViewAdapter(infantPassengerCountAdapter);
        infantsWheel.a(scrollListener);
        infantsWheel.setCurrentItem(passengers.getInfant() - 1);
        infantsWheel.setCenterDrawable(R.drawable.wheel_highlight_leftarrow);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);

        // Reads the wheels first so the saved counts match the wheels as they stand at save time,
        // not the last values written to passengers.
        syncPassengersFromWheels();

        ss.adults = passengers.getAdult();
        ss.children = passengers.getChild();
        ss.infants = passengers.getInfant();

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Trigger the passenger state to be set the values of the restored savedInstance state
        Passengers savedPassengers = new Passengers(ss.adults, ss.children, ss.infants);
        // Going through setPassengers reapplies the infant cap to the restored counts instead of
        // setting the wheels directly.
        setPassengers(savedPassengers);
    }

    public void setPassengers(Passengers passengers) {
        adultsWheel.setCurrentItem(passengers.getAdult() - 1);
        // The child and infant wheels start at 0, so their counts are used as items directly; only
        // the adult count is shifted.
        childrenWheel.setCurrentItem(passengers.getChild());

        // Limit the infant wheel to the adult count, then rebuild it
        NumericWheelAdapter adapter = (NumericWheelAdapter) infantsWheel.a();
        // Caps the infant range at the adult count before selecting the infant item, e.g. 2 adults
        // allow infants 0 to 2.
        adapter.setMaxValue(passengers.getAdult());
        infantsWheel.setCurrentItem(passengers.getInfant());
        infantsWheel.a(true);
        // The object is kept, not copied, so later wheel scrolls write into the caller's
        // Passengers.
        this.passengers = passengers;
    }

    public void setChangeListener(PassengerChangeListener changeListenerIn) {
        changeListener = changeListenerIn;
    }

    public final void onWheelScrolled() {
        // Limit the infant to at most one per adult.
        // Rebuild the infant wheel so that the new limit is shown
        infantsWheel.a(true);
        // Remember that index = index + 1 (i.e. wheel counts from 1 not zero)
        int newUpperBound = adultsWheel.d() + 1;
        // Example: if adultsWheel.d() gives 2 the bound is 3, and an infant value of 5 from
        // infantsWheel.d() is moved to item 3 below, while a value of 3 or less stays.
        NumericWheelAdapter infantPassengerCountAdapter = (NumericWheelAdapter) infantsWheel.a();
        infantPassengerCountAdapter.setMaxValue(newUpperBound);
        // Clamp the infant selection to the new limit
        if (infantsWheel.d() > newUpperBound) {
            infantsWheel.setCurrentItem(newUpperBound);
        }
        // Runs after the clamp so passengers stores the clamped infant value.
        syncPassengersFromWheels();
        if (changeListener != null) {
            // The listener interface declares no callbacks.
            PassengerChangeListener listener = changeListener;
        }
    }

    private void syncPassengersFromWheels() {
        // Adds one only to the adult value, matching the adult wheel's range that starts at 1.
        passengers.setAdult(adultsWheel.d() + 1); // Wheel counts start from 1
        passengers.setChild(childrenWheel.d());
        passengers.setInfant(infantsWheel.d());
    }

    public interface PassengerChangeListener {
    }

    public static class SavedState extends BaseSavedState {
        int adults = 1;
        int children = 0;
        int infants = 0;

        /**
         * Constructor called from {@link PassengerPicker#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        SavedState(Parcel in) {
            super(in);
            // Fields are read in the same order writeToParcel writes them, adults, children,
            // infants; changing one order without the other mixes up the counts.
            this.adults = in.readInt();
            this.children = in.readInt();
            this.infants = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.adults);
            out.writeInt(this.children);
            out.writeInt(this.infants);
        }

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
