/*
 * Spinner callbacks that turn off day and month flexibility on the spinner picker view and hide
 * the picker button menu item; DefaultComponentFactory returns this variant.
 */
package unnamed;

import net.brasaro.android.R;

public final class DatePickerSpinnerHider implements DatePickerSpinnerCallbacks {
    private final DatePickerSpinnerModel model;

    public DatePickerSpinnerHider(DatePickerSpinnerModel model) { this.model = model; }

    @Override
    public void showSpinnerPicker() {
        // Day flexibility first, then month flexibility, on the same view id.
        model.disableDayFlexibility(R.id.date_picker_spinner_picker);
        model.disableMonthFlexibility(R.id.date_picker_spinner_picker);
    }

    @Override
    public void showPickerButton() { model.hideMenuItem(R.id.menu_view_date_picker_button_3); }
}
