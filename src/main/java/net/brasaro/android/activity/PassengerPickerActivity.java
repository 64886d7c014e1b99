/*
 * Lets the user edit adult, child and infant counts, starting from the int array passed in the
 * intent, and returns the chosen counts as an int array result. The three PassengerPickerView
 * widgets report changes back through onPassengerCountChanged, which re-runs
 * updatePassengerLabels. That method clamps infants to the adult count and rewrites the text
 * labels. The action bar's two listeners either discard the edits or commit them, while hardware
 * back commits them and shows a toast when the counts changed.
 */
package net.brasaro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solvito.android.ui.AutoResizeTextView;

import net.brasaro.android.R;
import net.brasaro.android.TextFormatter;
import net.brasaro.android.analytics.SearchEvents;
import net.brasaro.android.api.analytics.UserContext;
import net.brasaro.android.api.model.Passengers;
import net.brasaro.android.ui.PassengerPickerView;

import unnamed.AnalyticsTrackingListener;
import unnamed.ModalActionBarMenu;
import unnamed.ModalActivityCloseListener;

public class PassengerPickerActivity extends SkyscannerFragmentActivity implements PassengerPickerView.PassengerCountListener
{
    PassengerPickerView adultsPicker;
    PassengerPickerView childrenPicker;
    PassengerPickerView infantsPicker;
    private UserContext userContext;
    
    @Override
    protected final void onLoadState(final Bundle bundle) {
        super.onLoadState(bundle);
        // Holds the user context that every passenger-tracking call here sends along.
        this.userContext = (UserContext)this.getIntent().getExtras().getSerializable("EXTRA_USER_CONTEXT");
    }
    
    @Override
    public void onCreate(final Bundle state) {
        this.getLifecycleDispatcher().addListener(new ModalActivityCloseListener(this));
        // The first action bar listener resets the pickers to the initial counts and calls
        // super.onBackPressed(). That bypasses this class's onBackPressed, so no result is set and
        // nothing is tracked.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final Passengers passengers = PassengerPickerActivity.this.getPassengers();
                PassengerPickerActivity.this.adultsPicker.setPassengers(passengers.getAdult());
                PassengerPickerActivity.this.childrenPicker.setPassengers(passengers.getChild());
                PassengerPickerActivity.this.infantsPicker.setPassengers(passengers.getInfant());
                PassengerPickerActivity.this.updatePassengerLabels();
                PassengerPickerActivity.super.onBackPressed();
            }
        };
        // The second action bar listener packs the picked counts as [adult, child, infant], sets
        // RESULT_OK (-1), tracks them and finishes.
        final View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final Passengers passengers = new Passengers(PassengerPickerActivity.this.adultsPicker.getPassengerCount(), PassengerPickerActivity.this.childrenPicker.getPassengerCount(), PassengerPickerActivity.this.infantsPicker.getPassengerCount());
                final int[] array = { passengers.getAdult(), passengers.getChild(), passengers.getInfant() };
                final Intent intent = new Intent();
                intent.putExtra("EXTRA_CHOSEN_PASSENGERS", array);
                PassengerPickerActivity.this.setResult(-1, intent);
                SearchEvents.trackPassengers(passengers, PassengerPickerActivity.this.userContext);
                PassengerPickerActivity.this.finish();
            }
        };
        this.getLifecycleDispatcher().addListener(new ModalActionBarMenu(this, this.getSupportActionBar(), R.string.passengersselector_title, onClickListener, onClickListener2));
        this.getLifecycleDispatcher().addListener(new AnalyticsTrackingListener(this));
        super.onCreate(state);
        // The content view is set only after super.onCreate, and the pickers are looked up after
        // it.
        this.setContentView(R.layout.passenger_picker);
        final Passengers passengers = this.getPassengers();
        this.adultsPicker = (PassengerPickerView)this.findViewById(R.id.passenger_picker_adults);
        this.childrenPicker = (PassengerPickerView)this.findViewById(R.id.passenger_picker_children);
        this.infantsPicker = (PassengerPickerView)this.findViewById(R.id.passenger_picker_infants);
        // At least one adult must always be selected.
        this.adultsPicker.setMinCount(1);
        this.adultsPicker.setPassengers(passengers.getAdult());
        this.childrenPicker.setPassengers(passengers.getChild());
        this.infantsPicker.setPassengers(passengers.getInfant());
        this.infantsPicker.setPassengerChangeListener(this);
        this.adultsPicker.setPassengerChangeListener(this);
        this.childrenPicker.setPassengerChangeListener(this);
        // Focus goes to the adult picker's down arrow only when that view exists in the layout.
        final View viewById = this.adultsPicker.findViewById(R.id.passenger_picker_arrow_down);
        if (viewById != null) {
            viewById.requestFocus();
        }
        this.updatePassengerLabels();
    }
    
    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            // A missing adult key falls back to 1 and missing child or infant keys to 0. The
            // labels are then refreshed so the infant clamp applies to the restored values.
            this.adultsPicker.setPassengers(bundle.getInt("EXTRA_ADULT", 1));
            this.childrenPicker.setPassengers(bundle.getInt("EXTRA_CHILD"));
            this.infantsPicker.setPassengers(bundle.getInt("EXTRA_INFANT"));
        }
        this.updatePassengerLabels();
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("EXTRA_ADULT", this.adultsPicker.getPassengerCount());
        bundle.putInt("EXTRA_CHILD", this.childrenPicker.getPassengerCount());
        bundle.putInt("EXTRA_INFANT", this.infantsPicker.getPassengerCount());
    }
    
    @Override
    public void onBackPressed() {
        final Passengers passengers = this.getPassengers();
        // Hardware back commits the current picker counts, unlike the first action bar listener.
        // The toast appears only when they differ from the counts the screen was opened with.
        final Passengers passengers2 = new Passengers(this.adultsPicker.getPassengerCount(), this.childrenPicker.getPassengerCount(), this.infantsPicker.getPassengerCount());
        final int[] array = { passengers2.getAdult(), passengers2.getChild(), passengers2.getInfant() };
        final Intent intent = new Intent();
        intent.putExtra("EXTRA_CHOSEN_PASSENGERS", array);
        this.setResult(-1, intent);
        SearchEvents.trackPassengers(passengers2, this.userContext);
        if (!passengers2.equalsPassengers(passengers)) {
            Toast.makeText(this, R.string.searchscreen_passengers_updated, 0).show();
        }
        super.onBackPressed();
    }
    
    /**
     * An array of three or more ints is read as adult, child and infant, and any further entries
     * are ignored. A shorter array gives a default Passengers.
     */
    private Passengers getPassengers() {
        final int[] intArrayExtra = this.getIntent().getIntArrayExtra("PASSENGER_PICKER_PASSENGER_ARRAY_EXTRA");
        Passengers passengers;
        if (intArrayExtra.length >= 3) {
            passengers = new Passengers(intArrayExtra[0], intArrayExtra[1], intArrayExtra[2]);
        }
        else {
            passengers = new Passengers();
        }
        return passengers;
    }
    
    @Override
    public final void onPassengerCountChanged(final int n) {
        this.updatePassengerLabels();
    }
    
    /**
     * Example: with 2 infants, lowering adults to 1 sets the infant maximum to 1 and clamps
     * infants to 1 before the labels are built. Each label is the count, a space, then the
     * formatted word.
     */
    private void updatePassengerLabels() {
        final int adult = this.adultsPicker.getPassengerCount();
        int infant = this.infantsPicker.getPassengerCount();
        // Infants may not outnumber adults
        this.infantsPicker.setMaxCount(adult);
        if (infant > adult) {
            infant = adult;
        }
        this.infantsPicker.setPassengers(infant);
        final Passengers passengers = new Passengers(adult, this.childrenPicker.getPassengerCount(), infant);
        final String formatAdults = TextFormatter.formatAdults(this, passengers);
        final String formatChildren = TextFormatter.formatChildren(this, passengers);
        final String formatInfants = TextFormatter.formatInfants(this, passengers);
        ((AutoResizeTextView)this.findViewById(R.id.passenger_text_adult)).setText(passengers.getAdult() + " " + formatAdults);
        ((AutoResizeTextView)this.findViewById(R.id.passenger_text_child)).setText(passengers.getChild() + " " + formatChildren);
        ((AutoResizeTextView)this.findViewById(R.id.passenger_text_infant)).setText(passengers.getInfant() + " " + formatInfants);
    }
}
